package com.pribevan.xsb_mine.request;

/**
 * Asks for a page of the user's news (read, reported): the page (current, from 1) and its size.
 */
public class MineBrokeNewsRequest {
    public int current;
    public int size;
}
