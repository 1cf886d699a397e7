/*
 * Bridges the MSAL multiple-account creation callback to an RxJava SingleEmitter. A created
 * application is emitted as success, and a creation error is passed to the emitter and then to the
 * crash reporter.
 */
package app.login

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import crashreport.CrashReporter
import io.reactivex.rxjava3.core.SingleEmitter

class MsalAppCreatedListener(
    delegate: io.reactivex.rxjava3.core.SingleEmitter<IMultipleAccountPublicClientApplication>
) : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
    val delegate: SingleEmitter<IMultipleAccountPublicClientApplication> = delegate

    override fun onCreated(application: IMultipleAccountPublicClientApplication) {
        (this.delegate as io.reactivex.rxjava3.core.SingleEmitter<IMultipleAccountPublicClientApplication>).onSuccess(application)
    }

    /**
     * The emitter is signalled before the report is made, so subscribers see the failure even if
     * reporting throws.
     */
    override fun onError(exception: MsalException) {
        (this.delegate as io.reactivex.rxjava3.core.SingleEmitter<IMultipleAccountPublicClientApplication>).onError(exception)
        CrashReporter.report(exception)
    }
}
