package cn.daily.news.analytics;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the analytics module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
