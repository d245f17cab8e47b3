/*
 * No fields or methods, so it holds nothing from a response.
 */
package com.pribevan.mvp.request;

public class UnReadMessageResponse {
}
