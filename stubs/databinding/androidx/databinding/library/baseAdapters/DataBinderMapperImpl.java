// Stand-in for the data-binding runtime (androidx.databinding): the mapper of its adapters
// module, which binds no layout.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
