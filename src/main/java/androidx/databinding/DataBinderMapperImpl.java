package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: merges the app's mapper, which brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.base.transmute.DataBinderMapperImpl());
  }
}
