/*
 * Holds the owning NavigationViewModel, which is fixed at construction.
 */
package app.navigation2;

public final class CameraController {

    public final NavigationViewModel owner;

    public CameraController(NavigationViewModel owner) {
        this.owner = owner;
    }
}
