package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil creates by this name: the launcher's own
 * mapper, which brings in the mappers of the other modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Keep this no-argument constructor, since DataBindingUtil creates the class by its name.
     */
    DataBinderMapperImpl() {
        addMapper(new com.jallevia.launcher.DataBinderMapperImpl());
    }
}
