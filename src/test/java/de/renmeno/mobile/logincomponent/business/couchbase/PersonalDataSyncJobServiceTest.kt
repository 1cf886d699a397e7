package de.renmeno.mobile.logincomponent.business.couchbase

import app.sync2.PersonalDataSyncer
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PersonalDataSyncJobServiceTest {
    @Test
    fun theAppGraphHandsTheJobServiceItsSyncerWhichTheJobRunsAndStops() {
        // As Android starts a job service: created by the app, injected through the app's injector.
        val first = Robolectric.buildService(PersonalDataSyncJobService::class.java).create().get()
        val second = Robolectric.buildService(PersonalDataSyncJobService::class.java).create().get()
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        // One syncer for the app, so a stopped job stops the sync that a started one began.
        assertSame(graph.profileFactory.get() as PersonalDataSyncer, first.personalDataReplicator)
        assertSame(first.personalDataReplicator, second.personalDataReplicator)
        // Neither holds the job open (no wakelock) nor asks to be rescheduled.
        assertFalse(first.onStartJob(null))
        assertFalse(second.onStopJob(null))
    }
}
