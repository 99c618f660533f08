package androidx.databinding;

/**
 * Stands in for the class the Android build generates: DataBindingUtil loads it by this name and
 * asks it for the app's bindings, which the app's own mapper supplies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nordalor.dsedu.DataBinderMapperImpl());
    }
}
