package injection

/**
 * Injects an instance through the factory that the map holds for the instance's class (the
 * factory itself, or a javax.inject.Provider of it).
 */
class DispatchingInjector(private val injectorFactories: InjectorMap) : Injector {

    /** False when the map holds no factory for the instance's class. */
    fun maybeInject(instance: Any): Boolean {
        val entry = injectorFactories[instance.javaClass] ?: return false
        val factory = (if (entry is javax.inject.Provider<*>) entry.get() else entry) as InjectorFactory
        factory.createInjector(instance).inject(instance)
        return true
    }

    override fun inject(instance: Any) {
        require(maybeInject(instance)) { "No injector factory bound for ${instance.javaClass.name}" }
    }
}
