/*
 * An Executor that runs each task at once on the calling thread, with no queue.
 */
package app.analytics2;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  @Override
  public void execute(Runnable runnable) {
    runnable.run();
  }
}
