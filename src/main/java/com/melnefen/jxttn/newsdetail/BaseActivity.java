package com.melnefen.jxttn.newsdetail;

/**
 * The detail pages' activity type, which the lists' adapters ask for the progress dialog.
 */
public abstract class BaseActivity<T> extends AppBaseActivity<T> {
}
