package com.pribevan.xsb_core_net.basebean;

/**
 * The signed-in user's session with the app's servers.
 */
public class SessionId {
    public String id;

    public SessionId(String id) {
        this.id = id;
    }
}
