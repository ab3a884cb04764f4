/*
 * The mapper DataBindingUtil loads by this name (normally generated): it merges the app's mapper
 * with the mappers the app's mapper depends on (base adapters, module_core).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanvatia.teacher.chivoxonline.DataBinderMapperImpl());
    }
}
