package com.pribevan.xsb_mine.request;

/**
 * The parameters of the mine API's mine address edit info request.
 */
public class MineAddressEditInfoRequest {
}
