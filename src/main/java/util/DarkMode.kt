package util

import android.content.res.Configuration
import android.content.res.Resources

/** True when the resources are those of the night (dark) theme. */
val Resources.isDarkMode: Boolean
    get() = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
