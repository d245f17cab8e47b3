package com.pribevan.xsb_main;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the xsb_main module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
