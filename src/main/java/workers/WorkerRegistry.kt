package workers

import javax.inject.Provider

/** The app's worker factories by worker class name, as the application registers them. */
object WorkerRegistry {
    private val factories = mutableMapOf<String, Provider<*>>()

    @JvmStatic
    fun register(workerClassName: String, factory: Provider<*>) {
        factories[workerClassName] = factory
    }
}
