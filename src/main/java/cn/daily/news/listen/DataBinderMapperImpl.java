package cn.daily.news.listen;

import androidx.databinding.DataBinderMapper;

/**
 * The data-binding mapper of the listen module, which binds no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
