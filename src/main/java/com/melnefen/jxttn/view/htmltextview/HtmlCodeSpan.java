/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.melnefen.jxttn.view.htmltextview;

public final class HtmlCodeSpan {
}
