package com.melnefen.jxttn.newsdetail;

public class StringUtil {

    /**
     * True for null, for "" and for text made only of white space, e.g. "  \n".
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

}
