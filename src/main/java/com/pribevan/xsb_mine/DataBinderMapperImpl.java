package com.pribevan.xsb_mine;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the xsb_mine module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
