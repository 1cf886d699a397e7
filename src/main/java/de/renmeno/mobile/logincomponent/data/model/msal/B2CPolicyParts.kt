/*
 * Host name, tenant id and policy name taken from an authority URL.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

data class B2CPolicyParts (
    val hostName: String,
    val tenantId: String,
    val policyName: String,
)
