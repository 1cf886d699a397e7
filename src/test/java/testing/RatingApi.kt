package testing

import android.content.Context
import android.os.Handler
import android.os.Looper
import de.renmeno.tourset.R
import de.renmeno.tourset.webservices.retrofit.ApiManager
import de.renmeno.tourset.webservices.retrofit.MAdacApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val ratingApi = ApiManager::class.java.getDeclaredField("mAdacApi").apply { isAccessible = true }

/**
 * Has the tourset ratings service answer on the main thread, as Retrofit on Android hands replies over (on the
 * JVM it answers on OkHttp's thread); [context] null puts the app's own service back.
 */
fun answerRatingsOnMainThread(context: Context?) = ratingApi.set(null, context?.let {
    Retrofit.Builder().baseUrl(it.getString(R.string.url_ws_madacde)).addConverterFactory(GsonConverterFactory.create())
        .client(ApiManager.getOkHttpClient()).callbackExecutor { task -> Handler(Looper.getMainLooper()).post(task) }.build()
        .create(MAdacApi::class.java)
})
