/*
 * Checks Logger's registry handling under Robolectric: each test sets LoggerRegistry.trees
 * directly, calls Logger's static methods, and then reads the result back from ShadowLog or from
 * the array's size.
 */
package logging

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    /**
     * Resets the shared registry after every test, so trees set by one test never reach the next.
     */
    @After
    fun uproot() {
        LoggerRegistry.trees = arrayOf()
    }

    @Test
    fun aRegisteredTreeWritesTheDebugAndErrorLinesToTheLog() {
        LoggerRegistry.trees = arrayOf(Logger())
        Logger.logDebug(this, "trip synced")
        Logger.logError(this, "trip not synced")
        // Only messages starting with "trip" are kept, so any other output ShadowLog captured
        // cannot upset the order check.
        assertEquals(listOf("trip synced", "trip not synced"), ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("trip") })
    }

    @Test
    fun clearingTheTreesLeavesNoneRegistered() {
        LoggerRegistry.trees = arrayOf(Logger(), Logger())
        Logger.clearTrees()
        assertEquals(0, LoggerRegistry.trees.size)
    }

    @Test
    fun uprootingLeavesNoTreeRegistered() {
        LoggerRegistry.trees = arrayOf(Logger())
        Logger.uproot()
        assertEquals(0, LoggerRegistry.trees.size)
    }
}
