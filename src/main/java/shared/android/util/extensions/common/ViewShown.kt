package shared.android.util.extensions.common

import android.view.View

/** True while the view is shown or set to be shown (visible, though not yet laid out or drawn). */
val View.isOrWillBeShown: Boolean
    get() = visibility == View.VISIBLE
