package de.renmeno.mobile.logincomponent.data.model

import com.microsoft.identity.client.IAccount

/**
 * Simple class for the authority for the associated account
 */
data class AccountWithAuthority(val account: IAccount, val authority: String)
