package shared.android.util.extensions.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** An intent that starts activity [T], with the pairs as its extras. */
inline fun <reified T : Activity> Context.intentFor(vararg extras: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).putExtras(bundleOf(*extras))
