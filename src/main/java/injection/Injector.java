package injection;

/**
 * Fills the injected members of the instance it is given.
 */
public interface Injector {

    void inject(Object instance);
}
