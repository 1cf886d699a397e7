package de.renmeno.mobile.logincomponent.business.couchbase

import android.app.job.JobParameters
import android.app.job.JobService
import javax.inject.Inject
import app.sync2.PersonalDataSyncer
import injection.AndroidInjection

/**
 * Job service that starts the personal data sync and stops it when the job is stopped.
 */
class PersonalDataSyncJobService : JobService() {
    companion object

    @Inject
    lateinit var personalDataReplicator: PersonalDataSyncer

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    /**
     * Returning false reports the job as already finished, so the system holds no wakelock for the
     * sync.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        personalDataReplicator.syncPersonalDataIfNeeded(true)
        return false
    }

    /**
     * Returning false asks the system not to reschedule this job.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        personalDataReplicator.stopSyncing()
        return false
    }
}
