package app.staticcontent

import app.holder.TaggedHolder
import content.ContentFlags

/**
 * Makes the web view client holder of a static content page from the page's flags; the DI graph
 * hands one (DataSourceFactory) to StaticContentWebViewActivity.
 */
interface DispatchingFragmentInjector {
    fun create(flags: ContentFlags): TaggedHolder
}
