/*
 * Groups a tagged holder, a B2C auth controller and an application context in one object.
 */
package app.config2

import android.content.Context
import app.auth2.B2CAuthController
import app.holder.TaggedHolder

class B2CConfigHolder(
    val layoutStateParameterEncoder: TaggedHolder,
    val b2CConfigsCache: B2CAuthController,
    val applicationContext: Context,
)
