/*
 * Turns a replicator's status changes into replication events for one database. It can also stop
 * that replicator after a delay. changed() records each status, chooses a reason and maps the
 * activity level to an event. It then emits that event on the wrapper's replication subject.
 * isAllSynced reads only the latest recorded status.
 */
package app.sync2

import app.auth2.CurrentUserStore
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorChangeListener
import com.couchbase.lite.ReplicatorStatus
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.out
import io.reactivex.rxjava3.core.Completable
import app.auth.AuthStatus
import app.auth.Busy
import app.auth.Connecting
import app.auth.CouchbaseWrapper
import app.auth.CouchbaseDatabase
import app.auth.IdleState
import app.auth.OfflineState
import app.auth.SessionMapper
import app.auth.StoppedState
import io.reactivex.rxjava3.schedulers.Schedulers

class PullerStatusListener(
  val puller: Replicator,
  private val couchbaseWrapper: CouchbaseWrapper,
  private val database: CouchbaseDatabase,
  private val userRepository: CurrentUserStore,
  private val mapper: SessionMapper,
) : ReplicatorChangeListener {
  private var stopTimer: Disposable = Disposable.empty()

  /**
   * Statuses are only ever added here; 30 is the starting capacity, not a limit.
   */
  private val statusHistory = ArrayList<ReplicatorStatus>(30)
  override fun changed(change: ReplicatorChange) {
    statusHistory.add(change.status)

    out("Status changed ${change.status}")

    // The reason is only used in STOPPED events. An error takes precedence, then a missing current
    // user counts as a logout.
    val reason = when {
      change.status.error != null -> {
        AuthStatus.ERROR
      }
      userRepository.userId == null -> {
        AuthStatus.LOGOUT
      }
      else -> {
        AuthStatus.UNKNOWN
      }
    }

    val error = change.status.error
    val event = when (change.status.activityLevel) {
      ReplicatorActivityLevel.OFFLINE -> OfflineState(database)
      ReplicatorActivityLevel.CONNECTING -> Connecting(database)
      ReplicatorActivityLevel.BUSY -> Busy(database)
      ReplicatorActivityLevel.IDLE -> IdleState(database)
      ReplicatorActivityLevel.STOPPED -> StoppedState(database, reason, error)
    }

    couchbaseWrapper.replicationEventSubject.onNext(event)
  }

  fun stopDeferred() {
    // Disposing the earlier timer first means a repeated call restarts the 5-second wait instead
    // of stacking stops.
    stopTimer.dispose()
    stopTimer =
      Completable.timer(5, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .subscribe({
          puller.stop()
        }, {
          // The replicator is stopped even if the timer itself fails.
          puller.stop()
        })
  }

  val isAllSynced: Boolean
    get() = statusHistory.lastOrNull()?.activityLevel != ReplicatorActivityLevel.BUSY
}
