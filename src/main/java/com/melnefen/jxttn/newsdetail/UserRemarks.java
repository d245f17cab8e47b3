package com.melnefen.jxttn.newsdetail;

/**
 * A remark (a private nick) the signed-in user gave another user, from
 * {@code /users/remarks}; kept in LiteOrm, where {@code target} is looked up.
 */
public class UserRemarks {
    /** Id of the user the remark is for. */
    private int target;
    /** The nick shown for that user instead of their own. */
    private String nick;

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
