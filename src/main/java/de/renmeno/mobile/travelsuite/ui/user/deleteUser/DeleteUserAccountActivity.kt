/*
 * Hosts the account-deletion fragment on this screen and closes the screen once the fragment
 * reports a final outcome. onCreate builds the fragment with its full-screen default config, adds
 * it to the container, and then registers a fragment-result listener for that fragment's result
 * key. Every outcome except InProgress goes through one helper, which removes the fragment and
 * finishes the activity. A completed deletion first writes a MANUAL_LOGOUT flag to the injected
 * shared preferences.
 */
package de.renmeno.mobile.travelsuite.ui.user.deleteUser

import android.content.SharedPreferences
import android.os.Bundle
import de.renmeno.mobile.logincomponent.data.model.DeleteAccountConfig
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import app.ticket.dialog.DeleteAccountDslInitializer
import app.ticket.dialog.DeleteAccountFragment
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.databinding.ActivityDeleteUserAccountBinding
import fragmentargs.withArguments
import javax.inject.Inject
import app.base.addFragment

class DeleteUserAccountActivity : DeleteUserAccountActivityBase(ActivityDeleteUserAccountBinding::inflate) {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The config is passed under the fragment's CONFIG key name: the fragment's full-screen
        // default (its DEFAULT_CONFIG, which is private to it).
        val config : DeleteAccountConfig = DeleteAccountConfig(DeleteAccountDslInitializer.DEFAULT_CONFIG)
        val deleteAccountFragment = DeleteAccountFragment()
        // The arguments are attached before the fragment is added, so the config is already
        // present when the fragment is created.
        deleteAccountFragment.withArguments(
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::CONFIG" to config
        )

        addFragment(
            fragment = deleteAccountFragment,
            containerId = R.id.fragmentContainer,
            requiresAuthentication = true
        )

        // The fragment reports the outcome of the account deletion through this result key
        supportFragmentManager.setFragmentResultListener(
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_KEY",
            this
        ) { requestKey, result ->
            if (requestKey != "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_KEY") return@setFragmentResultListener
            // Picks the first bundle key whose value is a DeleteUser. If no such key exists, it
            // falls back to the fragment's result object key; getParcelable then returns null for
            // a missing entry, and that null is handled below like a dismissal.
            val resultKey = result.keySet().firstOrNull { key -> result.get(key) is DeleteUser }
                ?: "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_OBJECT_KEY"
            when (val deleteUser = result.getParcelable<DeleteUser>(resultKey)) {
                is DeleteUser.UserDeleted -> {
                    // apply() writes the flag asynchronously, so the activity can close without
                    // waiting for the disk write.
                    sharedPreferences.edit().putBoolean(
                        "MANUAL_LOGOUT",
                        true
                    ).apply()
                    dimissAccountRemovalAndFinish(deleteAccountFragment)


                }
                DeleteUser.Error.NoInternet -> {
                    dimissAccountRemovalAndFinish(deleteAccountFragment)
                }
                is DeleteUser.Error.Generic -> {
                    dimissAccountRemovalAndFinish(deleteAccountFragment)
                }
                // This is an intermediate state, so the fragment stays attached and the screen
                // remains open until a final outcome arrives.
                DeleteUser.InProgress -> {
                    // TODO: show loader for delete account call? And above errors
                }

                // Null covers a result bundle that holds no DeleteUser; it closes the screen just
                // as a user dismissal does.
                DeleteUser.UserDismissed, null -> {
                    dimissAccountRemovalAndFinish(deleteAccountFragment)
                }
            }
        }


    }

    /**
     * Uses commitAllowingStateLoss so the removal does not throw if the activity state has already
     * been saved when the result arrives.
     */
    private fun dimissAccountRemovalAndFinish(deleteAccountFragment : DeleteAccountFragment) {
        this.supportFragmentManager.beginTransaction().remove(deleteAccountFragment).commitAllowingStateLoss()
        finish()
    }
}
