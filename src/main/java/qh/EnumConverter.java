/*
 * Turns an enum argument into its query value through the factory's helper; any non-enum argument
 * fails the cast.
 */
package qh;

import de.renmeno.mobile.travelsuite.di.modules.app.EnumRetrofitConverterFactory;

import retrofit2.Converter;

public final class EnumConverter implements Converter {
    @Override
    public final Object convert(Object obj) {
        return EnumRetrofitConverterFactory.queryValueOf((Enum) obj);
    }
}
