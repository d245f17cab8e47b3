package com.lorvivan.res;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the res module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
