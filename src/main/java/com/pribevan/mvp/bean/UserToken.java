package com.pribevan.mvp.bean;

import com.pribevan.xsb_core_net.basebean.Account;

/**
 * The answer to a sign-in: the session and its account.
 */
public class UserToken {
    public String session_id;
    public Account account;
}
