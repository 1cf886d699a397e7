package app.coroutines;

import ak.JobBase;
import ak.JobHandle;

/**
 * Combines JobBase with JobHandle and adds no members of its own.
 */
public abstract class SafeJobBase extends JobBase implements JobHandle {
}
