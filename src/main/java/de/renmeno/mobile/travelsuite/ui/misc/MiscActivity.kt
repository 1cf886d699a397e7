/*
 * Hosts one of several navigation graphs chosen by intent extras, optionally starting at a
 * specific content destination. The companion show writes the activity type, content type and
 * slide flag as extras. onCreate reads them back through delegated properties, plays the optional
 * slide-in, installs the toolbar, sets the graph and links the toolbar to the nav controller. When
 * the slide flag is on, both Back and Up end in the base class back handling.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import extensions.extra
import extras.optionalExtra
import app.resources2.AnimResources
import app.resources3.ViewIds
import app.resources6.AnimationIds
import app.security.AppUtils
import de.renmeno.mobile.travelsuite.databinding.ActivityMiscBinding

class MiscActivity : MiscActivityBase(ActivityMiscBinding::inflate) {

    /**
     * Defaults when extras are absent: the MISCELLANEOUS graph here, no slide below, and null
     * content, so the graph keeps its own start destination.
     */
    private var activityType: MiscActivityType by extra(EXTRA_MISC_ACTIVITY_TYPE_KEY, MiscActivityType.MISCELLANEOUS)
    private var slideTransition: Boolean by extra(EXTRA_MISC_CONTENT_SLIDE_TRANSITION_KEY, false)
    private var miscContentType: MiscContentType? by optionalExtra(EXTRA_MISC_CONTENT_TYPE_KEY, null)

    private lateinit var appBarConfiguration: AppBarConfiguration

    private val navController: NavController?
        get() = navHostFragment?.navController

    /**
     * Looked up again on every access. It is null if the container is missing or holds another
     * fragment type, which turns every navigation step below into a no-op.
     */
    private val navHostFragment: NavHostFragment?
        get() {
            val f = supportFragmentManager.findFragmentById(ViewIds.navHostFragmentMisc)
            return f as? NavHostFragment
        }

    private fun setNavGraph(@NavigationRes navGraphId: Int, miscContentType: MiscContentType?) {
        val graph = navController?.navInflater?.inflate(navGraphId)
        // Open the graph at the requested content instead of its default start
        if (miscContentType != null) {
            graph?.setStartDestination(miscContentType.navigationID)
        }
        if (graph != null) {
            navController?.setGraph(graph, null)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // With the slide flag set, back is routed through onSupportNavigateUp, which runs the base
        // back handling before navigating up.
        if (slideTransition) {
            onSupportNavigateUp()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (slideTransition) {
            overridePendingTransition(AnimResources.enter_from_right, AnimationIds.stay)
        }
        // Must come before setupActionBarWithNavController, which requires a support action bar to
        // be set.
        setSupportActionBar((binding as ActivityMiscBinding).toolbar)
        // With no top-level destinations, the toolbar shows the Up arrow on every destination,
        // including the start.
        appBarConfiguration = AppBarConfiguration(emptySet())
        setNavGraph(activityType.navGraphRes, miscContentType)
        navController?.let { controller ->

            setupActionBarWithNavController(controller, appBarConfiguration)

        }
    }

    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val EXTRA_MISC_ACTIVITY_TYPE_KEY = "MISC_ACTIVITY_TYPE_EXTRA"
        private const val EXTRA_MISC_CONTENT_TYPE_KEY = "MISC_CONTENT_TYPE_EXTRA"
        private const val EXTRA_MISC_CONTENT_SLIDE_TRANSITION_KEY =
            "MISC_CONTENT_SLIDE_TRANSITION"

        fun show(
            context: Context, activityType: MiscActivityType,
            miscContentType: MiscContentType? = null,
            slideTransition: Boolean = true
        ) {
            val intent = Intent(context, MiscActivity::class.java)
            AppUtils.putPairsExtra(
                intent,
                EXTRA_MISC_ACTIVITY_TYPE_KEY to activityType,
                EXTRA_MISC_CONTENT_TYPE_KEY to miscContentType,
                EXTRA_MISC_CONTENT_SLIDE_TRANSITION_KEY to slideTransition
            )
            context.startActivity(intent)
        }
    }

}
