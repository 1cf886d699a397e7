/*
 * Starts the app with a stored start record of two earlier starts, the last one yesterday, and
 * checks what onCreate sets up. StartedOnTwoEarlierDays writes that record before calling
 * super.onCreate, because the start condition is read during it. The test then expects the count
 * raised to three, a consent tool created, and exactly one enqueued unique work for each of two
 * names.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import androidx.work.WorkInfo
import androidx.work.WorkManager
import consent.CmpConsentManagerService
import consent.ConsentManagerImpl
import de.renmeno.mobile.travelsuite.data.condition.AppStartCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AppClassStartTest.StartedOnTwoEarlierDays::class)
class AppClassStartTest {
    /** The app as it starts again, the last of its two earlier start days being yesterday. */
    class StartedOnTwoEarlierDays : TestAppClass() {
        override fun onCreate() {
            // Derived from today's date, so the record is one day old on whatever day the test
            // runs.
            val yesterday = LocalDate.now().minusDays(1)
            // Goes into the default preferences file, package name plus "_preferences"; commit
            // writes synchronously, before super.onCreate reads it.
            getSharedPreferences(packageName + "_preferences", MODE_PRIVATE).edit().putString("CM_APP_START",
                """{"lastTimeStarted":{"day":${yesterday.dayOfMonth},"month":${yesterday.monthValue},"year":${yesterday.year}},"nrOfAppStarts":2}""").commit()
            super.onCreate()
        }
    }

    @Test
    fun theStartCountsTheDayCreatesTheConsentToolAndSchedulesTheTripReminderAndTheCustomPoiCleanup() {
        val app = RuntimeEnvironment.getApplication() as AppClass

        // Two recorded starts plus this start on a new day gives 3.
        assertEquals(3, (app.conditionManager.getConditionForClass(AppStartCondition::class) as AppStartCondition).nrOfAppStarts)
        assertNotNull(((app.consentManager as ConsentManagerImpl).consentManagerService as CmpConsentManagerService).cmpTool)
        val workManager = WorkManager.getInstance(app)
        for (work in listOf("TRIPS_REMINDER_CHECK", "CLEANUP_CUSTOM_POI_WORKER")) {
            // single() throws when a name has no work or more than one, so a duplicate enqueue
            // fails too.
            assertEquals(work, WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork(work).get().single().state)
        }
    }
}
