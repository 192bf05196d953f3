/*
 * Adds the app module's layout binder mapper to the merged mapper when it is constructed.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.ixvibex.memostocker.LayoutBinderMapper());
    }
}
