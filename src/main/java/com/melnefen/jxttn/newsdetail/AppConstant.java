package com.melnefen.jxttn.newsdetail;

/**
 * An EventBus message: a type code and up to two payloads. The detail screens post and receive
 * these (9003 a comment posted, 9046 and 9047 the reading state, 9069 a comment liked, 9077 the
 * remarks refreshed, 9091 the bottom padding changed). The setters return the message, so one is
 * built in a single expression, e.g. new AppConstant().setType(9003).setObj(request).
 */
public class AppConstant {

    public int type;

    private Object obj;

    private Object obj1;

    public AppConstant setType(int type) {
        this.type = type;
        return this;
    }

    public AppConstant setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public AppConstant setObj1(Object obj1) {
        this.obj1 = obj1;
        return this;
    }

    /**
     * The main payload, or null when none was set.
     */
    public Object getObj() {
        return obj;
    }

    /**
     * The second payload, or null when none was set.
     */
    public Object getObj1() {
        return obj1;
    }

}
