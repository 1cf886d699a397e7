package de.renmeno.mobile.travelsuite.ui.shared

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import extras.intentExtra
import extensions.putExtras
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.util.extensions.setDarkStatusBarText
import de.renmeno.mobile.travelsuite.util.extensions.showSystemUI

/**
 * Generic screen for a completed task. Can be shown via [TaskCompletedActivity.show].
 */
open class TaskCompletedActivity : BaseInjectableActivity(de.renmeno.tourset.R.layout.activity_task_completed) {

    /**
     * These values are read from the launching intent's extras. A missing title, description or
     * icon falls back to the delegate's own default.
     */
    private var titleText: String? by intentExtra(TITLE_EXTRA)
    private var description: String? by intentExtra(DESCRIPTION_EXTRA)
    private var iconResource: Int by intentExtra(ICON_RESOURCE_EXTRA)
    /**
     * An absent button text becomes "" and an absent tint becomes Color.BLACK.
     */
    private var buttonText: String? by intentExtra(BUTTON_TEXT_EXTRA, "")
    private var iconTint: Int by intentExtra(ICON_TINT_EXTRA, Color.BLACK)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The decor view and dark status bar text are applied only on API 23 and later. Older
        // devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showSystemUI()

            // change status bar text color
            setDarkStatusBarText()
        }

        // set arguments
        val stateHolder = findViewById<EmptyStateHolder>(R.id.stateHolder)
        stateHolder.setTitle(this.titleText)
        stateHolder.setDescription(this.description)
        stateHolder.setIcon(this.iconResource)
        stateHolder.setIconTint(this.iconTint)
        stateHolder.setButton1Text(this.buttonText)

        // Handle clicks on button
        if (!this.buttonText.isNullOrBlank()) {
            // The close action is attached only when the button has visible text. With blank or
            // null text the button gets no click listener.
            findViewById<AdacButton>(R.id.btAction1).setOnClickListener {
                finish()
            }
        }
    }

    companion object {

        /**
         * Launches the task completed screen.
         * @param taskType Type of task completed, has to be declared in [TaskCompletedType].
         */
        fun show(activity: FragmentActivity, taskType: TaskCompletedType) {
            // Each type opens its own subclass, so subclasses can add behaviour and still share
            // this layout and these extras.
            val intent = Intent(activity, taskType.activityClass ?: TaskCompletedActivity::class.java)

            // Determine data
            val title = activity.getString(taskType.titleStringRes)
            val description = activity.getString(taskType.descriptionStringRes)
            val buttonText = activity.getString(taskType.buttonTextRes)
            // The colour resource is resolved to an ARGB int here, so ICON_TINT_EXTRA carries a
            // colour value rather than a resource id.
            val iconTint = ContextCompat.getColor(activity, taskType.iconTintRes)

            // set arguments
            intent.putExtras(
                TITLE_EXTRA to title,
                DESCRIPTION_EXTRA to description,
                ICON_RESOURCE_EXTRA to taskType.iconResource,
                ICON_TINT_EXTRA to iconTint,
                BUTTON_TEXT_EXTRA to buttonText
            )

            // This screen is started on top of the caller. The calling activity stays on the back
            // stack.
            activity.startActivity(intent)
        }

        /** Title of this screen, must be String */
        const val TITLE_EXTRA = "TITLE_EXTRA"

        /** Optional description, must be String or null */
        const val DESCRIPTION_EXTRA = "DESCRIPTION_EXTRA"

        /** Icon for this screen, must be drawable resource */
        const val ICON_RESOURCE_EXTRA = "ICON_RESOURCE_EXTRA"

        /** Text for the button */
        const val BUTTON_TEXT_EXTRA = "BUTTON_TEXT_EXTRA"

        /** Optional icon tint, must be a color value */
        const val ICON_TINT_EXTRA = "ICON_TINT_EXTRA"
    }
}
