package com.melnefen.jxttn.newsdetail;

/**
 * The outcome of a check of the signed-in state.
 */
public interface CheckState {

    /**
     * The check failed.
     *
     * @param islogin whether the user was signed in when it failed
     */
    void checkFail(boolean islogin);

    /**
     * The check passed, with the user's id and the signature and timestamp that came with it.
     */
    void CheckSucces(String userId, String sign, String timestampe);

}
