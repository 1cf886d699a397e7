/*
 * Runs a one-off background job that updates and reactivates every ticket subscription, then reads
 * all subscriptions back and sends each one's zip code through a use case. The companion enqueues
 * the worker as unique work under a fixed tag. doWork calls the three use cases strictly in
 * sequence.
 */
package de.renmeno.mobile.travelsuite.data.trips

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllSubscriptionsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SendZipCodeOfExistingSubscriberUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.UpdateAndReactivateAllSubscriptionsUseCase

class UpdateSubscriptionsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val updateAndReactivateAllSubscriptionsUseCase: UpdateAndReactivateAllSubscriptionsUseCase,
    private val getAllSubscriptionsUseCase: GetAllSubscriptionsUseCase,
    private val sendZipCodeOfExistingSubscriberUseCase: SendZipCodeOfExistingSubscriberUseCase
) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "WORKER_UPDATE_SUBSCRIPTIONS"

        /**
         * ExistingWorkPolicy.REPLACE cancels any pending or running job queued under the same tag
         * and puts this request in its place, so only the newest request runs.
         */
        fun scheduleWork(context: Context) {
            val workRequest =
                OneTimeWorkRequest.Builder(UpdateSubscriptionsWorker::class.java).build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, listOf(workRequest))
        }
    }

    override suspend fun doWork(): Result {
        // This suspend call completes before the list is read on the next line, so the update
        // finishes before any zip code is sent.
        updateAndReactivateAllSubscriptionsUseCase()
        val allSubscriptions: List<CouchbaseTicketSubscription> = getAllSubscriptionsUseCase()
        allSubscriptions.forEach { subscription ->
            sendZipCodeOfExistingSubscriberUseCase(subscription)
        }
        // The job reports success even when the list is empty and nothing was sent.
        return Result.success()
    }
}
