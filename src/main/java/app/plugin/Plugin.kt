package app.plugin

/**
 * A part of a screen that its host runs through the host's lifecycle: BaseActivity calls
 * onCreateActivity from onCreate, AppFragment the view hooks. One plugin type serves both hosts,
 * so a plugin such as BookmarkResultPlugin can sit in an activity or a fragment.
 */
interface Plugin {
    fun onCreateActivity()

    fun onCreateView()

    fun onViewCreated()

    fun onDestroyView()

    fun onDestroy()
}
