package com.xsb.xsb_longmedia;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the xsb_longmedia module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
