package com.pribevan.xsb_mine.request;

/**
 * Adds the news id to the favourites (collect) or takes it out.
 */
public class MineFavouriteRequest {
    public String id;
    public boolean collect;
}
