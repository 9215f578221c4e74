package androidx.databinding;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.LayoutBinderMapper;

/**
 * The mapper DataBindingUtil instantiates; the data-binding compiler would generate it to register
 * the app's LayoutBinderMapper (which brings in its own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * DataBindingUtil creates this class itself, so the constructor needs no public access.
     */
    DataBinderMapperImpl() {
        // Once the app's mapper is registered here, DataBindingUtil can find the binding class for
        // each of the app's layouts.
        addMapper(new LayoutBinderMapper());
    }
}
