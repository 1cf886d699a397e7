/*
 * Holds the owning NavigationViewModel, which is fixed at construction.
 */
package app.navigation2;

public final class LocationController {

    public final NavigationViewModel owner;

    public LocationController(NavigationViewModel owner) {
        this.owner = owner;
    }
}
