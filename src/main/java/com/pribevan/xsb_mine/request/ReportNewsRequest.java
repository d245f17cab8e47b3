package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's report news request.
 */
public class ReportNewsRequest {
}
