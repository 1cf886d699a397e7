package app.coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlin.jvm.functions.Function1;

/**
 * Combines LockFreeLinkedListNode with Function1 and adds no members of its own.
 */
public abstract class SafeJobBase extends LockFreeLinkedListNode implements Function1 {
}
