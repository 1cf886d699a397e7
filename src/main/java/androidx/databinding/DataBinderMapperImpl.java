package androidx.databinding;

/**
 * The app's binding mapper, which the data-binding compiler generates for each app and which
 * DataBindingUtil loads under this name: it merges the mappers of the app's parts (each adds the
 * mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.renmeno.mobile.weathercomponent.DataBinderMapperImpl());
        addMapper(new de.renmeno.mobile.coronainfocomponent.DataBinderMapperImpl());
        addMapper(new de.renmeno.mobile.logincomponent.DataBinderMapperImpl());
        addMapper(new de.renmeno.mobile.pannenhilfecomponent.DataBinderMapperImpl());
        addMapper(new de.renmeno.mobile.travelsuite.DataBinderMapperImpl());
        addMapper(new de.renmeno.tourset.DataBinderMapperImpl());
    }
}
