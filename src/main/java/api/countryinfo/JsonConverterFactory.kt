/*
 * Retrofit converter factory wrapping either a Gson or a Moshi instance; which public constructor
 * is used sets kind. Request bodies are converted only in Gson mode, while Moshi mode defers to
 * the base factory. Responses always go through CountryInfoConverter, built from the Moshi
 * instance, or from Gson plus a type adapter for the requested type.
 */
package api.countryinfo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import converter.GsonRequestConverter
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

// kind: 1 = Gson, 0 = Moshi
class JsonConverterFactory private constructor(val kind: Int, val gsonOrMoshi: Any) : Converter.Factory() {

    constructor(gson: Gson) : this(1, gson)

    constructor(moshi: Moshi) : this(0, moshi)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = when (kind) {
        1 -> {
            val gson = gsonOrMoshi as Gson
            // Resolved per declared type, so each endpoint's body type gets its own adapter.
            val adapter = gson.getAdapter(TypeToken.get(type))
            GsonRequestConverter(gson, adapter)
        }
        else -> super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? = when (kind) {
        // Unlike the Gson branch, the requested type is not passed on here.
        0 -> CountryInfoConverter(gsonOrMoshi as Moshi)
        else -> {
            val gson = gsonOrMoshi as Gson
            val adapter = gson.getAdapter(TypeToken.get(type))
            CountryInfoConverter(gson, adapter)
        }
    }
}
