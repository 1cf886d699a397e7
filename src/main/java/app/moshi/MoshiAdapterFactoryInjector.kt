package app.moshi

import com.squareup.moshi.Moshi

/** Adds a host app's own Moshi adapters to the core's Moshi, after the core's adapters. */
interface MoshiAdapterFactoryInjector {
    fun inject(builder: Moshi.Builder)
}

/** The core's default injector: the host app adds no adapters of its own. */
class MoshiBuilderHolder : MoshiAdapterFactoryInjector {
    override fun inject(builder: Moshi.Builder) {}
}
