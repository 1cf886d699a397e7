package app.coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlin.jvm.functions.Function1;

/**
 * Combines JobBase with JobHandle and adds no members of its own.
 */
public abstract class SafeJobBase extends JobBase implements JobHandle {
}
