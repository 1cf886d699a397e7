/*
 * Handles the success and error callbacks of B2CAuthController's two setup steps, chosen by type.
 * Type 0 stores the created client and marks it created, types 1 and 2 log and report creation and
 * config errors, and any other type copies a loaded config into the controller. The error types
 * leave the flags unchanged, so the step runs again.
 */
package app.auth2

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import crashreport.CrashReporter
import io.reactivex.rxjava3.functions.Consumer as ValueConsumer
import logging.ErrorLogger
import app.login2.ConfigAndScopes

class B2CInitCallback(
    val owner: B2CAuthController,
    val type: Int,
) : ValueConsumer<Any> {
    override fun accept(
        any: Any,
    ) {
        when (type) {
            0 -> {
                val iMultipleAccountPublicClientApplication = any as IMultipleAccountPublicClientApplication
                owner.b2cApplication = iMultipleAccountPublicClientApplication
                owner.applicationCreated.set(true)
            }
            
            1 -> {
                val throwable = any as Throwable
                ErrorLogger.reportError(throwable, owner, "Error creating b2c application")
                CrashReporter.report(throwable)
            }
            
            2 -> {
                val result = any as Throwable
                ErrorLogger.reportError(result, owner, "Error retrieving b2c config")
                CrashReporter.report(result)
            }
            
            else -> {
                val result = any as ConfigAndScopes
                owner.b2cConfig = result.config
                owner.scopes = result.scopes
                owner.loginQueryParameters = result.layoutState
                // The flag is set after the fields, so a thread that reads it as true also sees
                // the stored config.
                owner.configLoaded.set(true)
            }
        }
    }
}
