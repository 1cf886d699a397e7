/*
 * Sets up a coroutine scope on construction by joining the shared exception handler with an empty
 * injected context and adding a supervisor job parented to any job found there.
 */
package app.typeface

import tasks.HandlerKey
import tasks.JobKey
import tasks.ScopeFactory
import tasks.SupervisorTask
import tasks.TaskJob

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class AsyncTypefaceLoader(
    asyncTypefaceCache: AsyncTypefaceCache
) {
    init {
        val injectedContext: CoroutineContext = EmptyCoroutineContext
        val context = defaultContext.plus(injectedContext)
        // An empty context holds no element for any key, so this is null and the supervisor job
        // has no parent.
        val parentJob = injectedContext.get(JobKey.INSTANCE) as TaskJob?
        // the scope is built with a supervisor job but not kept
        ScopeFactory.create(context.plus(SupervisorTask(parentJob)))
    }

    companion object {
        val defaultContext: TypefaceExceptionHandler = TypefaceExceptionHandler(HandlerKey.INSTANCE)
    }
}
