/*
 * Holds a lazily built retrofit service for update checks and a LiveData of update responses.
 */
package de.renmeno.mobile.travelsuite.util.update

import app.core.data.network.api.ApiLoader
import androidx.lifecycle.MutableLiveData

class EnterpriseUpdateManagerImpl(
    private val apil: ApiLoader
) : EnterpriseUpdateManager {
    /**
     * Built on first access, so ApiLoader.createService runs only once.
     */
    private val service by lazy { apil.createService(UpdateCheckApi::class.java) }

    val statusLiveData = MutableLiveData<EnterpriseUpdateResponse>()


}
