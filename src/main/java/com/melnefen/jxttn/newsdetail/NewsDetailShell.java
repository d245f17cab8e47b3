/*
 * Declares an empty final class with no fields or methods.
 */
package com.melnefen.jxttn.newsdetail;

public final class NewsDetailShell {

}
