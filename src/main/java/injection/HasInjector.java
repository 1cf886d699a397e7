/*
 * Declares a type that hands out an Injector through its androidInjector method.
 */
package injection;

public interface HasInjector {
    Injector androidInjector();
}
