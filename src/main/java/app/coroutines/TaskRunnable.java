/*
 * One Runnable class serves four jobs, picked in run() by the int type given at construction;
 * payload and target carry that job's arguments and are cast to the expected types only when run()
 * executes, so a mismatched argument fails with ClassCastException there.
 */
package app.coroutines;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import net.sqlcipher.database.SQLiteDatabase;

import kotlinx.coroutines.internal.LimitedDispatcher;

/**
 * Runnable whose work is selected by its type: resuming a continuation, draining
 * queued tasks, applying a key to a database, or failing a continuation.
 */
public final class TaskRunnable implements java.lang.Runnable {

	public final int type;

	public final Object payload;

	/**
	 * Not final because the draining case replaces it with each next task, so a re-dispatched
	 * instance starts from the task it stopped at.
	 */
	public Object target;

	public TaskRunnable(final int type, final Object payload, final Object target) {
		this.type = type;
		this.payload = payload;
		this.target = target;
	}

	public TaskRunnable(final Continuation target, final Object payload, final int type) {
		this.type = type;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (type) {
			case 0: {
				((CancellableContinuation) target).resumeUndispatched(((ContinuationToken) payload), Unit.INSTANCE);
				break;
			}
			case 1: {
				int i = 0;
				while (true) {
					try {
						((Runnable) target).run();
					} catch (Throwable th) {
						// A throwing task is reported to the global exception handler and the loop
						// goes on to the next task.
						CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
					}
					Runnable next = ((LimitedDispatcher) payload).nextTask();
					if (next == null) {
						break;
					}
					target = next;
					// After 16 tasks, hand the rest back to the dispatcher if it wants to dispatch
					if (++i >= 16 && ((LimitedDispatcher) payload).dispatcher.isDispatchNeeded(((LimitedDispatcher) payload))) {
						((LimitedDispatcher) payload).dispatcher.dispatch(((LimitedDispatcher) payload), this);
						break;
					}
				}
				break;
			}
			case 2: {
				// A null or empty key array is skipped without touching the database.
				if (((byte[]) target) != null && ((byte[]) target).length > 0) {
					SQLiteDatabase.w0(((SQLiteDatabase) payload), ((byte[]) target));
				}
				break;
			}
			default: {
				// Wrapping with intercepted makes the failure resume pass through the
				// continuation's interceptor instead of running straight into its body.
				Continuation continuation = IntrinsicsKt.intercepted((Continuation) target);
				Exception e = (Exception) payload;
				Result.Companion companion = Result.Companion;
				continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
			}
		}
	}
}
