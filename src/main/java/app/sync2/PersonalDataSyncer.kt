package app.sync2

import app.auth2.AuthSession
import app.config4.CoreApi
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import logging.out
import io.reactivex.rxjava3.core.Flowable
import app.auth2.NoOpResult
import de.renmeno.mobile.core.backgrounddetectors.AppState
import app.auth.CouchbaseWrapper
import app.auth.ReplicationErrorEvent
import app.auth.StoppedState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class PersonalDataSyncer(
  private val coreApi: CoreApi,
  private val authRepository: AuthSession,
  private val repository: CouchbaseSessionManager,
  private val couchbaseWrapper: CouchbaseWrapper,
  private val pullerWrapperFactory: PullerWrapperFactory,
  private val retryRepository: AtomicBoolean,
) {

  private var puller: PullerStatusListener? = null

  private var personalDataJob: Disposable = Disposable.empty()
  private var timerJob: Disposable = Disposable.empty()

  fun stopSyncing() {
    out("[ACME_LOGIN_DEBUG] stopSyncing requested")
    // Local copy, so the null check and the calls below use the same instance even if the field is
    // reassigned meanwhile.
    val puller = puller
    if (puller != null) {
      puller.out("Stop syncing personal data...")
      // Stops at once unless the last status was BUSY; otherwise stopDeferred waits five seconds
      // first.
      if (puller.isAllSynced) {
        puller.out("Data was synced. Stopping puller immediately")
        puller.puller.stop()
      } else {
        // still busy: stop the puller after a delay
        puller.stopDeferred()
      }
    }

    timerJob.dispose()
    // Cleared after stopping, so a second call does nothing until the subscription delivers a new
    // puller.
    this.puller = null
    // Cleared first, so the subscription's end leaves a deferred stop to its timer.
    personalDataJob.dispose()
  }

  /**
   * Cancels any earlier subscription and starts one that rebuilds the puller whenever settings,
   * profile or the background state emit.
   */
  fun syncPersonalDataIfNeeded(checkForSessionUpdate : Boolean) {
    out("Requested: syncPersonalDataIfNeeded($checkForSessionUpdate)")

    if (checkForSessionUpdate) {
      retryRepository.set(true)
    }
    // Only one combineLatest chain may run, or two pullers could be built for the same change.
    personalDataJob.dispose()

    personalDataJob =
      Flowable.combineLatest(
          authRepository.settings,
          authRepository.profile,
          coreApi.appBackgroundDetector.observeAppState().map { it == AppState.BACKGROUND }
        ) { settings, profile, wasInBackground ->

          val couchbaseConfig = repository.getSession()

          // Access to the following fields is only allowed if these preconditions are fulfilled:

          // 1. A session is available
          check(!couchbaseConfig.isError) { "Illegal access to session when none is available" }

          // Throws if the session is null even though isError was false.
          val session = couchbaseConfig.couchbaseSession!!

          // Foreground state is passed as wasDelayed, a known member as requestSync, and being logged in
          // (the personal data's consent) as canSync.
          val pullerWrapper =
            pullerWrapperFactory.getPuller(
              session,
              !wasInBackground,
              settings.value != null,
              profile is NoOpResult
            )
          PersonalDataSession(pullerWrapper, profile, session)
        }
        .switchMap { personalData ->
          // The puller runs until the next state replaces it; the errors it stops with are watched
          // from before it starts.
          val puller = personalData.puller
          val errors = couchbaseWrapper.getReplicationEvents()
            .filter { it is StoppedState && it.database == personalData.session.database && it.error != null }
            .doOnNext { onReplicationError(ReplicationErrorEvent((it as StoppedState).database, it.error!!)) }
            .ignoreElements().toFlowable<PullerStatusListener>()
          val running = Flowable.never<PullerStatusListener>().startWithItem(puller)
            .doOnSubscribe { puller.puller.start() }.doOnCancel { if (this.puller != null) puller.puller.stop() }
          Flowable.merge(errors, running)
        }
        .subscribe(
          { puller = it },
          { out("Personal data sync failed: $it") }
        )
  }

  /**
   * A session error (10401: the gateway refused the session) stops syncing and drops the kept
   * session. The first error after a sync request that checks the session uses up the retry: a
   * new session is requested and the sync runs again. Every other error goes to the wrapper's
   * document events, where the user data's sync sees it.
   */
  private fun onReplicationError(event: ReplicationErrorEvent) {
    val shouldRetry = retryRepository.getAndSet(false)
    out("[ACME_LOGIN_DEBUG] Sync error: ${event.error.code}. With retry: $shouldRetry")
    if (event.error.code == 10401) {
      stopSyncing()
      repository.clearSessionId()
      if (shouldRetry) {
        Single.defer { repository.findSessionId(authRepository.userId) }.subscribeOn(Schedulers.io())
          .subscribe({ syncPersonalDataIfNeeded(false) }, { out("Personal data session request failed: $it") })
        return
      }
    }
    couchbaseWrapper.documentEventSubject.onNext(event)
  }
}
