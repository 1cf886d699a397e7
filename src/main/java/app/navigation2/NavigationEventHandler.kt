package app.navigation2

/** Holds a back-reference to the owning view model (kind 0: its location events). */
class NavigationEventHandler(val owner: NavigationViewModel, val kind: Int)
