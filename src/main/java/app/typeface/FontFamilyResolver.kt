/*
 * Builds a typeface resolver that, on construction, creates an async typeface loader over the
 * shared async cache and a function bound to itself that creates the default typeface.
 */
package app.typeface

import app.datastore.AppHelper
import app.holder.TaggedHolder
import functions.BoundFunction
import platform.PlatformFamilyAdapter

class FontFamilyResolver(
    val platformFontLoader: AppHelper,
    platformResolveInterceptor: ResolveInterceptor
) : TypefaceResolver {
    val fontListFontFamilyTypefaceAdapter: AsyncTypefaceLoader
    val createDefaultTypeface: BoundFunction

    init {
        val typefaceRequestCache: TaggedHolder = TypefaceCaches.requestCache
        fontListFontFamilyTypefaceAdapter = AsyncTypefaceLoader(TypefaceCaches.asyncCache)
        val platformFamilyTypefaceAdapter = PlatformFamilyAdapter(2, 0)
        createDefaultTypeface = BoundFunction(this, 3)
    }
}
