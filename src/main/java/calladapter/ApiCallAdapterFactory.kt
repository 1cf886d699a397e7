package calladapter

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * The call adapters of the app's Retrofit services: RxJava 3 types, and the RxJava 2 types that
 * the older component services still return.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {
    private val rxJava3 = RxJava3CallAdapterFactory.create()
    private val rxJava2 = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        rxJava3.get(returnType, annotations, retrofit) ?: rxJava2.get(returnType, annotations, retrofit)
}
