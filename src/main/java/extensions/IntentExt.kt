package extensions

import android.content.Intent
import androidx.core.os.bundleOf

/** Puts each pair as an extra, keyed by its first value; returns the intent for chaining. */
fun Intent.putPairsExtra(vararg extras: Pair<String, Any?>): Intent = putExtras(bundleOf(*extras))

@JvmName("putPairsExtraTo")
fun putPairsExtra(intent: Intent, vararg extras: Pair<String, Any?>): Intent = intent.putPairsExtra(*extras)

/** The same as [putPairsExtra]. */
fun Intent.putExtras(vararg extras: Pair<String, Any?>): Intent = putPairsExtra(*extras)
