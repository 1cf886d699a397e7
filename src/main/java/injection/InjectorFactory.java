/*
 * Declares a factory that builds an Injector for any given object.
 */
package injection;

public interface InjectorFactory {
    Injector createInjector(Object obj);
}
