/*
 * Consent screen that inflates its layout through the constructor and holds one RxJava Disposable,
 * disposing it in onCreate and again in onDestroy.
 */
package de.renmeno.mobile.core.consent.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.renmeno.mobile.core.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class ConsentActivity : AppCompatActivity(R.layout.con_activity_consent) {

    /**
     * Starts as an already-disposed instance, so the dispose calls need no null check and do
     * nothing until it is replaced.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable.dispose()
        // consentManager is never initialized before it is read here
        throw UninitializedPropertyAccessException("lateinit property consentManager has not been initialized")
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }
}
