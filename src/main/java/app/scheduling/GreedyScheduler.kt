/*
 * Schedules work items, but only from the default process. Items due later are posted to a Handler
 * with a delay, and unconstrained items start at once through the WorkRuntime. Items with
 * trackable constraints go to a WorkConstraintsTracker, which is given this scheduler as its
 * ConstraintController. The store maps each item's generational id to the token used to start or
 * stop it, and a present token marks the item as started. Completion events from the runtime's
 * execution tracker remove the token and drop the item from the lock-guarded inFlightSpecs set.
 */
package app.scheduling

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import app.holder.SignatureEmojiHolder
import app.holder.WorkItem
import app.holder.WorkItemId
import app.holder.WorkItemIds
import app.state.B2CAuthConfigAdapter
import constraints.ConstraintController
import constraints.WorkConstraintsTracker
import runtime.ExecutionListener
import runtime.Scheduler
import runtime.WorkRuntime
import tasks.SwitchTask
import work.WorkConfiguration
import work.WorkLogger
import work.WorkState
import workutils.ProcessChecks
import workutils.StopWorkTask

class GreedyScheduler(
        private val context: Context,
        config: WorkConfiguration,
        taskExecutor: SignatureEmojiHolder,
        private val processor: WorkRuntime
) : Scheduler, ConstraintController, ExecutionListener {

    /**
     * Null until the first schedule or cancel call checks the process. The result is then cached
     * so that check runs once.
     */
    private var allowed: Boolean? = null
    /**
     * Set once this scheduler has added itself as an execution listener, so it is not added twice.
     */
    private var registered = false
    private val store = B2CAuthConfigAdapter(4)
    /**
     * Items currently handed to the constraint tracker. Each change sends the tracker this whole
     * set.
     */
    private val inFlightSpecs: HashSet<WorkItem> = HashSet<WorkItem>()
    private val constraintsTracker: WorkConstraintsTracker

    private val delayScheduler: DelayedWorkScheduler?
    private val lock: Any

    init {
        this.lock = Any()

        // Initialize both the constraint tracker and the delay scheduler
        this.constraintsTracker =
                WorkConstraintsTracker(taskExecutor, this) // 'this' is the ConstraintController

        this.delayScheduler = DelayedWorkScheduler(this, config.delayRunner)
    }

    override val canSchedule: Boolean
        get() = false

    override fun schedule(vararg specs: WorkItem) {
        val context: Context = this.context

        // 1. Only the default process schedules work
        if (this.allowed == null) {
            val key = this.processor.configuration
            val isMainProcess = ProcessChecks.isDefaultProcess(context, key)
            this.allowed = isMainProcess
        }
        if (this.allowed != true) {
            WorkLogger.get()
            return
        }

        // 2. Processor registration (ensures we listen for completion events)
        if (!this.registered) {
            this.processor.executionTracker.addExecutionListener(this)
            this.registered = true
        }

        val constrainedSpecs = HashSet<WorkItem>()
        val constrainedIds = HashSet<String>()

        // 3. Iterate and dispatch based on constraints and scheduled time
        for (spec in specs) {
            val workSpecId = WorkItemIds.generationalIdOf(spec)

            // Items that already hold a token are skipped, so scheduling a started item again does
            // nothing.
            if (!store.containsWorkSpec(workSpecId)) {
                val nextRunTime = spec.nextRunTime()
                val now = System.currentTimeMillis()

                // Only ENQUEUED items are handled, and items in any other state are ignored here.
                if (spec.state == WorkState.ENQUEUED) {
                    if (now < nextRunTime) {
                        // Case A: Future-scheduled task -> post it delayed on the handler
                        delayScheduler?.let {
                            // Remove any previous runnable for this work id
                            val previousRunnable = it.runnables.remove(spec.id)
                            if (previousRunnable != null) {
                                (it.runner.handler as Handler).removeCallbacks(previousRunnable)
                            }

                            // Schedule Runnable and record scheduling time
                            val runnable = SwitchTask(8, it, spec)
                            // Runnables are keyed by the plain id, the same key cancel uses to
                            // remove them.
                            it.runnables[spec.id] = runnable
                            val scheduledAt = System.currentTimeMillis()
                            // The delay uses a fresh clock reading. For example, a nextRunTime of
                            // 10_000 read at 7_000 posts the runnable 3_000 ms later.
                            val delay = spec.nextRunTime() - scheduledAt
                            (it.runner.handler as Handler).postDelayed(runnable, delay)
                        }
                    } else {
                        // Case B: Ready To Run Now
                        if (spec.hasConstraints()) {
                            val constraintsValue = spec.constraints
                            // Items needing device idle or content URI triggers are only logged,
                            // and are neither started nor tracked here.
                            if (constraintsValue.requiresDeviceIdle) {
                                WorkLogger.get()
                                spec.toString()
                            } else if (constraintsValue.contentUriTriggers.isNotEmpty()) {
                                WorkLogger.get()
                                spec.toString()
                            } else {
                                // Constraints are tracked until they are met
                                constrainedSpecs.add(spec)
                                constrainedIds.add(spec.id) // Track ID for logging
                            }
                        } else {
                            // No constraints: start the work right away if not already started.
                            if (!store.containsWorkSpec(WorkItemIds.generationalIdOf(spec))) {
                                WorkLogger.get()
                                this.processor.startWork(store.getOrCreate(WorkItemIds.generationalIdOf(spec)), null)
                            }
                        }
                    }
                }
            }
        }

        // 4. Start the constraints tracker for specs with constraints
        synchronized(this.lock) {
            // With no constrained items, the tracker is left alone. Otherwise the new items join
            // the shared set and the full set is sent.
            if (constrainedSpecs.isNotEmpty()) {
                TextUtils.join(",", constrainedIds)
                WorkLogger.get()
                this.inFlightSpecs.addAll(constrainedSpecs)
                this.constraintsTracker.replaceWorkSpecs(this.inFlightSpecs)
            }
        }
    }

    /**
     * str is the plain work id. It must pass the same default-process check as schedule before
     * anything is removed.
     */
    override fun cancel(str: String) {
        val context: Context = this.context

        if (this.allowed == null) {
            val key = this.processor.configuration
            val isMainProcess = ProcessChecks.isDefaultProcess(context, key)
            this.allowed = isMainProcess
        }
        if (this.allowed != true) {
            WorkLogger.get()
            return
        }

        // 2. Processor registration
        if (!this.registered) {
            this.processor.executionTracker.addExecutionListener(this)
            this.registered = true
        }

        WorkLogger.get()

        // 3. Remove delayed work from the scheduler (if it was posted to the handler)
        this.delayScheduler?.let {
            val runnable = it.runnables.remove(str)
            if (runnable != null) {
                (it.runner.handler as Handler).removeCallbacks(runnable)
            }
        }

        // 4. Stop and clear all running/queued instances from the main processor
        val list = this.store.takeAllForWorkSpec(str)
        for (token in list) {
            val event = StopWorkTask(this.processor, token, false)
            this.processor.taskExecutor.execute(event)
        }
    }

    /**
     * Stops items by removing their token, and items with no token are skipped. The StopWorkTask
     * runs on the task executor, not on this thread.
     */
    override fun stopWorkForSpecs(arrayList: ArrayList<WorkItem>) {
        for (spec in arrayList) {
            val workSpecId = WorkItemIds.generationalIdOf(spec)
            WorkLogger.get()
            workSpecId.toString() // (logging)

            // Use the processor to stop the work specified by its unique generation ID
            val token = this.store.removeById(workSpecId)
            if (token != null) {
                // Stop the WorkSpec execution if it's currently running
                val event = StopWorkTask(this.processor, token, false)
                this.processor.taskExecutor.execute(event)
            }
        }
    }

    /**
     * Starts each item that has no token yet, creating one through getOrCreate.
     */
    override fun startWorkForSpecs(list: List<WorkItem>) {
        for (spec in list) {
            val workSpecId = WorkItemIds.generationalIdOf(spec)
            if (!this.store.containsWorkSpec(workSpecId)) {
                WorkLogger.get()
                workSpecId.toString() // (logging)

                val token = this.store.getOrCreate(workSpecId)
                this.processor.startWork(token, null)
            }
        }
    }

    /**
     * The token is removed even for items that were never tracked, and needsReschedule is not
     * used.
     */
    override fun onExecutionCompleted(id: WorkItemId, needsReschedule: Boolean) {
        this.store.removeById(id)

        synchronized(this.lock) {
            for (spec in this.inFlightSpecs) {
                if (WorkItemIds.generationalIdOf(spec) == id) {
                    WorkLogger.get()
                    id.toString() // (logging)

                    this.inFlightSpecs.remove(spec)
                    this.constraintsTracker.replaceWorkSpecs(this.inFlightSpecs)
                    // break is needed because removing from a HashSet inside its for loop would
                    // throw ConcurrentModificationException on the next step.
                    break
                }
            }
        }
    }

    companion object {

        init {
            // Sets the logging tag once, when the class is first loaded.
            WorkLogger.tag("GreedyScheduler")
        }
    }
}
