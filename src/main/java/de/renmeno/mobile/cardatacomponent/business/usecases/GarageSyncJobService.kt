/*
 * Starts a garage sync from a scheduled job by emitting true on the injected use case's
 * syncTrigger; onCreate must inject before onStartJob reads syncUseCase.
 */
package de.renmeno.mobile.cardatacomponent.business.usecases

import android.app.job.JobParameters
import android.app.job.JobService

import app.base.data.car.garage.usecase.GarageSyncUseCase

import app.common.ui.view.util.ViewUtils

import javax.inject.Inject

class GarageSyncJobService  : JobService() {

    @Inject
    lateinit var syncUseCase: GarageSyncUseCase

    override fun onCreate() {
        super.onCreate()
        ViewUtils.inject(this)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        this.syncUseCase.syncTrigger.emit(true)
        // Returning false tells the scheduler this job has already finished.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
