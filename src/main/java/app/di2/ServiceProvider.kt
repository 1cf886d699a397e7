package app.di2

import okhttp3.OkHttpClient

/**
 * Creates one network service over the given client; the service maps are keyed by the service's
 * class.
 */
interface ServiceProvider {

    fun provideService(okHttpClient: OkHttpClient): Any
}
