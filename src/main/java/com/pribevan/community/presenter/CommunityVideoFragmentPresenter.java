package com.pribevan.community.presenter;

import com.pribevan.mvp.BasePresenter;

/**
 * The community video pager's requests.
 */
public class CommunityVideoFragmentPresenter extends BasePresenter {
}
