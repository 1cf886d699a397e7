package de.renmeno.mobile.logincomponent.business.couchbase

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import javax.inject.Inject
import app.sync2.PersonalDataSyncer
import injection.AndroidInjection

/**
 * Job service that starts the personal data sync and stops it when the job is stopped.
 */
class PersonalDataSyncJobService : JobService() {
    companion object {
        private const val JOB_ID = 1001

        /** Runs the personal data sync once, when a network is there (a signed-in user's data). */
        fun schedule(context: Context) {
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, PersonalDataSyncJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            context.getSystemService(JobScheduler::class.java).schedule(job)
        }
    }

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
