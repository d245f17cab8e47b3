package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's report mcn news request.
 */
public class ReportMcnNewsRequest {
}
