package com.pribevan.xsb_mine.request;

/**
 * Asks for a page of a list: the page (current, from 1) and its size.
 */
public class MinePageRequest {
    public int current;
    public int size;
}
