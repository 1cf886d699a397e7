/*
 * Holds the owning NavigationViewModel, which is fixed at construction.
 */
package app.navigation2;

public final class RouteController {

    public final NavigationViewModel owner;

    public RouteController(NavigationViewModel owner) {
        this.owner = owner;
    }
}
