package app.common.core.network.conf

import android.app.Activity
import android.view.View

/** Closes the screen and keeps the endpoints as they are. */
class CancelClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}
