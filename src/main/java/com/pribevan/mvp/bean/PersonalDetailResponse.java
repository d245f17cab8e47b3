/*
 * Three public fields of a profile: id, nick_name and face.
 */
package com.pribevan.mvp.bean;

/**
 * A user's profile.
 */
public class PersonalDetailResponse {
    public int id;
    public String nick_name;
    public String face;
}
