package com.melnefen.jxttn.djh.bean.user;

import java.io.Serializable;

/**
 * A user as lists show them: id, nickname and name, avatar (face, logo), field, and verification.
 */
public class UserInfo implements Serializable {
    private int id;
    private String nick;
    private String face;
    private String name;
    private String logo;
    private String field;
    private Object realIdent;
    private int ident;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /** What the user writes about, shown after the time of their posts. */
    public String getField() {
        return field;
    }

    /** Whether the user is verified (V); a Boolean when the server knows, else see ident. */
    public Object getRealIdent() {
        return realIdent;
    }

    /** 1 for a verified user. */
    public int getIdent() {
        return ident;
    }
}
