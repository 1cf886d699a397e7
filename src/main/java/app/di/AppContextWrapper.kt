/*
 * Makes the wrapped context also answer as its own application context.
 */
package app.di

import android.content.Context
import android.content.ContextWrapper

class AppContextWrapper(base: Context) : ContextWrapper(base) {
    val wrappedContext = base

    override fun getApplicationContext(): Context {
        return wrappedContext
    }
}
