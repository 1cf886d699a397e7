package providers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * WorkManager's factory of the app's workers: the graph's provider registered under the worker's
 * class name hands out a function that builds the worker with its dependencies. A worker it
 * doesn't know is left to WorkManager's default factory (null).
 */
class MapWorkerFactory(private val workerFactories: Map<*, *>) : WorkerFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val provider = workerFactories[workerClassName] as? Provider<*> ?: return null
        return (provider.get() as (Context, WorkerParameters) -> ListenableWorker).invoke(appContext, workerParameters)
    }
}
