/*
 * Builds the login hint row for the trips list. Tapping the hint asks the fragment's hosting
 * activity to log in with user data migration.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.LoginHintItemBinding
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItemVH

internal class LoginHintHolderFactory(viewType: Class<*>, private val fragment: TripsFragment) :
    ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = LoginHintItemBinding.inflate(inflater, parent)

        // The activity is looked up on each tap, not when the holder is built. The safe cast turns
        // the tap into a no-op when the activity is not a TripsAppBaseActivity.
        return asBaseViewHolder(LoginHintItemVH(binding) {
            (fragment.baseActivity as? TripsAppBaseActivity<*>)?.loginWithUserDataMigration()
        })
    }
}
