package com.melnefen.jxttn.djh.utils;

/**
 * What a request did to a piece of content: add it (POST) or take it away (DELETE).
 */
public enum RequestMethod {
    POST, DELETE
}
