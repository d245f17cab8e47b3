package com.pribevan.xsb_news;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the xsb_news module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
