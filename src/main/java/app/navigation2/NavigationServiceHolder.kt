package app.navigation2

/** A view model's entry in the navigation service connection's holders. */
class NavigationServiceHolder(val viewModel: NavigationViewModel)
