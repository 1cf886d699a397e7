package consent

import android.content.Context

/** Holds the consent tool: [init] creates it with the manager's saved and layer-closed actions. */
interface ConsentManagerService {
    fun init(onContentsSaved: () -> Unit, onConsentLayerClosed: () -> Unit)

    fun showConsentLayer(context: Context)
}
