/*
 * Extends the user type with the nickname and avatar carried by comment data; getNick and getFace
 * return those fields and fall back to the inherited values while they are null.
 */
package com.melnefen.jxttn.djh.bean.video;

import com.melnefen.jxttn.djh.bean.user.UserInfo;

/**
 * The author of a comment, with the nickname and avatar the comment shows.
 */
public class CommentUserInfo extends UserInfo {
    private String nickV3;
    private String faceV3;

    public String getNickV3() {
        return nickV3;
    }

    public void setNickV3(String nickV3) {
        this.nickV3 = nickV3;
    }

    @Override
    public String getNick() {
        // Calling setNickV3(null) brings back the inherited nick.
        return nickV3 != null ? nickV3 : super.getNick();
    }

    @Override
    public String getFace() {
        return faceV3 != null ? faceV3 : super.getFace();
    }

    public void setFaceV3(String faceV3) {
        this.faceV3 = faceV3;
    }
}
