/*
 * Lets Retrofit turn enum parameters into strings using each constant's QueryValue annotation. Any
 * other type returns null, so Retrofit asks its next factory.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class EnumRetrofitConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, String>? {
        return try {
            // Only raw Class types qualify, so parameterized types fall through to other
            // factories.
            if (type is Class<*> && type.isEnum) {
                // Converts an enum constant to the value of its QueryValue annotation
                Converter<Enum<*>, String> { e ->
                    val queryValue = e.javaClass.getField(e.name).getAnnotation(
                        QueryValue::class.java
                    )
                    // A constant without QueryValue throws IllegalArgumentException here when the
                    // request is built, outside the surrounding try.
                    requireNotNull(queryValue?.value)
                }
            } else null
        } catch (e: Exception) {
            null
        }
    }
}
