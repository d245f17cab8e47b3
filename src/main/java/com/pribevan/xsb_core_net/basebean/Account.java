/*
 * Plain user fields, mapped by Gson and stored as JSON by XSBCoreApplication.setLogin.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * The signed-in user.
 */
public class Account {
    public int id;
    public String phone_number;
    public String nick_name;
}
