/*
 * Subclasses turn an input into the Intent to launch, may answer without launching (null by
 * default, meaning launch), and map the returned code and Intent to an output.
 */
package activity.contracts

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<in I : Any, out O> {

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): DelegatingHolder? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
