package com.pribevan.view.xrecyclerview;

/**
 * How a list asks for data: the first load, a pull-to-refresh, or the next page.
 */
public enum LoadType {
    LOAD, FLASH, MORE
}
