package com.pribevan.xsb_news_common;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the xsb_news_common module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
