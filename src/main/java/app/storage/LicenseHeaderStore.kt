/*
 * Holds the license headers that BackgroundTask posts; liveData is the same object as
 * mutableLiveData.
 */
package app.storage

import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData

class LicenseHeaderStore(
    val parser: LicenseHeaderParser
) {
    val mutableLiveData = MutableLiveData<List<LicenseHeaderData>>()
    val liveData = mutableLiveData
}
