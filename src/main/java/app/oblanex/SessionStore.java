/*
 * Keeps pack sessions in a map keyed by session id, next to the pack storage and its directory,
 * with one reentrant lock. runLocked holds that lock while a SessionAction runs and releases it in
 * finally, whether the action returns or throws. removeSession goes through that same path with a
 * SessionStoreTask.
 */
package app.oblanex;

import app.playcore.StorageRef;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class SessionStore {
  public static final com.google.android.play.core.internal.ag tag = new com.google.android.play.core.internal.ag("ExtractorSessionStoreView");
  public final PackStorage extractor;
  public final StorageRef storage;
  public final PackStorageDir storageDir;
  /**
   * Raw map whose int session ids are boxed to Integer keys on lookup.
   */
  public final HashMap sessions;
  public final ReentrantLock lock;

  public SessionStore(PackStorage extractor, PackStorageDir storageDir, StorageRef storage) {
    this.extractor = extractor;
    this.storage = storage;
    this.storageDir = storageDir;
    this.sessions = new HashMap();
    this.lock = new ReentrantLock();
  }

  public final Object runLocked(SessionAction action) {
    try {
      lock.lock();
      return action.execute();
    } finally {
      unlock();
    }
  }

  public final void removeSession(int sessionId) {
    runLocked(new SessionStoreTask(this, sessionId, 1));
  }

  public final void unlock() {
    lock.unlock();
  }

  /**
   * Reads the map without taking the lock. An unknown id throws PackSessionException carrying that
   * id, so it never returns null.
   */
  public final PackSession getSession(int sessionId) {
    PackSession session = (PackSession) sessions.get(sessionId);
    if (session == null) {
      throw new PackSessionException(String.format("Could not find session %d while trying to get it", sessionId), sessionId);
    }
    return session;
  }
}
