/*
 * Implements EnterpriseUpdateManager by holding an UpdateCheckApi service built from the Retrofit
 * builder and a LiveData for update-check results.
 */
package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder

class EnterpriseUpdateManagerImpl(
    private val apil: ApilRetrofitBuilder
) : EnterpriseUpdateManager {
    /**
     * Built on first access, not at construction.
     */
    private val service by lazy {
        apil.create(UpdateCheckApi::class.java)
    }

    private val statusLiveData = MutableLiveData<Result<EnterpriseUpdateResponse?>>()
}
