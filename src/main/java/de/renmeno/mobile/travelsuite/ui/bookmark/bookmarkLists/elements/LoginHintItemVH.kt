/*
 * Binds a login hint row: LoginHintType picks the hint text, and a tap on the list view calls the
 * optional onLoginClick.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements

import app.ui.binding.LoginHintItemBinding
import core.base.ui.adapter.BindingViewHolder
import resources.R

import app.util.ViewHelpers

class LoginHintItemVH (
    binding: LoginHintItemBinding,
    private val onLoginClick: (() -> Unit)?,
    ) : BindingViewHolder<LoginHintItem, LoginHintItemBinding>(binding){

    override fun bind(dataItem: LoginHintItem) {
        // Each LoginHintType maps to one string resource, so a new type needs its own branch here
        // to get any text.
        when (dataItem.loginHintType) {

            LoginHintType.Bookmarks ->
                ViewHelpers.setTextRes(binding.hintText, R.string.favorites_login_hint)


            LoginHintType.Trips  ->
                ViewHelpers.setTextRes(binding.hintText, R.string.trip_login_hint)
        }

        binding.list.setOnClickListener { onLoginClick?.invoke() }
    }
}
