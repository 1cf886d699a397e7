package common.android.ui.extensions.core

import android.content.res.Resources
import android.webkit.WebSettings
import web.applyResources

/** Sets up a content web view's [settings]: its text follows the user's font size ([resources]). */
fun initSettings(settings: WebSettings, resources: Resources) = settings.applyResources(resources)
