package com.melnefen.jxttn.djh.bean.user;

import java.io.Serializable;

/**
 * A user as lists show them.
 */
public class UserInfo implements Serializable {
    private int id;
    private String nick;
    private String face;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }
}
