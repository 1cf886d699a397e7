/*
 * Feeds a mini map screen from three Rx streams: destination details, the driver's location and
 * the messages feed. Each stream is subscribed on ON_START and disposed on ON_STOP of the
 * lifecycle this object observes. Results are written into LiveData fields, and two mediators
 * merge the destination coordinates with the driver location into one MiniMapState for the view.
 * The messages feed is reduced to two flags: whether the request is complete and whether a ShowMap
 * message exists.
 */
package de.renmeno.mobile.pannenhilfe.business.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import de.renmeno.mobile.travelsuite.util.logger.loge
import app.modules.rx.extensions.ioMain
import app.shared.feature.assistance.data.location.PannenhilfeLocation
import app.shared.feature.assistance.data.messages.MessageAction
import app.shared.feature.assistance.domain.DestinationDetails
import app.shared.feature.assistance.domain.usecase.GetDestinationDetailsUpdatesUseCase
import app.shared.feature.assistance.domain.usecase.GetDriverLocationUseCase
import app.shared.feature.assistance.domain.usecase.GetMessagesUseCase
import app.shared.feature.assistance.domain.viewmodel.MiniMapState
import app.shared.feature.livedata.LiveDataTransforms
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class MiniMapViewModel(
    private val getDriverLocationUseCase: GetDriverLocationUseCase,
    private val getDestinationDetailsUpdatesUseCase: GetDestinationDetailsUpdatesUseCase,
    private val getMessagesUseCase: GetMessagesUseCase
) : ViewModel(), LifecycleObserver {

    /**
     * Each disposable starts out already disposed, so onStart can call dispose() unconditionally
     * before its first subscription.
     */
    private var destinationDetailsDisposable: Disposable = Disposables.disposed()
    private var driverLocationDisposable: Disposable = Disposables.disposed()
    private var messagesDisposable: Disposable = Disposables.disposed()

    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())

    val destinationDetailsLiveData = MutableLiveData<DestinationDetails>()

    val updatedTimeLiveData = MutableLiveData<Instant>()

    val driverLocationLiveData: MutableLiveData<PannenhilfeLocation> =
        MutableLiveData(PannenhilfeLocation.NoLocation)

    val requestCompleted: MutableLiveData<Boolean> = MutableLiveData(false)

    val showClubcard = MutableLiveData(false)

    /**
     * Narrows destination details to their coordinates; a null details value gives null
     * coordinates.
     */
    val destinationDetailsMediator: MediatorLiveData<DestinationDetails.Coordinates> =
        MediatorLiveData<DestinationDetails.Coordinates>().apply {
            addSource(destinationDetailsLiveData) { destinationDetails ->
                value = destinationDetails?.coordinates
            }
        }

    /**
     * Rebuilds the state from the latest value of both sides whenever either changes, so a driver
     * location that arrives before any destination yields MiniMapState(location, null).
     */
    val miniMapState: LiveData<MiniMapState> = MediatorLiveData<MiniMapState>().apply {
        addSource(driverLocationLiveData) { driverLocation ->
            value = MiniMapState(driverLocation, destinationDetailsMediator.value)
        }
        addSource(destinationDetailsMediator) { coordinates ->
            value = MiniMapState(driverLocationLiveData.value, coordinates)
        }
    }

    init {
        // Maps the destination details to the formatted time of their last update
        LiveDataTransforms.map(destinationDetailsLiveData) { destinationDetails: DestinationDetails? ->
            destinationDetails?.updateControl?.let { updateControl ->
                timeFormatter.format(updateControl.timestamp)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        // Disposing first keeps a repeated ON_START from leaving an earlier subscription running
        // and writing into the same LiveData.
        destinationDetailsDisposable.dispose()
        // Details without coordinates are dropped by the filter before they reach
        // destinationDetailsLiveData.
        destinationDetailsDisposable =
            getDestinationDetailsUpdatesUseCase.getDetails().ioMain()
                .filter { it.hasCoordinates }
                .subscribe({ destinationDetails: DestinationDetails ->
                    destinationDetailsLiveData.value = destinationDetails
                }, { throwable: Throwable ->
                    loge("Erors subscribing to location updates", throwable)
                })

        driverLocationDisposable.dispose()
        // If the location stream completes without emitting, NoLocation is posted instead. Every
        // emission also stamps updatedTimeLiveData with the current instant.
        driverLocationDisposable =
            getDriverLocationUseCase.getDriverLocation().ioMain()
                .defaultIfEmpty(PannenhilfeLocation.NoLocation)
                .subscribe({ driverLocation: PannenhilfeLocation ->
                    driverLocationLiveData.value = driverLocation
                    updatedTimeLiveData.value = Instant.now()
                }, { throwable: Throwable ->
                    loge("Failed to get driver location", throwable)
                })

        // track request completion and map visibility from the messages feed
        messagesDisposable.dispose()
        // A feed with a null model or a null message map yields false for both flags, because the
        // null-safe chain ends in null and null != null is false.
        messagesDisposable = getMessagesUseCase.getMessagesFeed().map { feed ->
            val completed =
                feed.messagesFeedModel?.messagesMap?.values?.find { it.action == MessageAction.Complete } != null

            val showMapPresent =
                feed.messagesFeedModel?.messagesMap?.values?.find { it.action == MessageAction.ShowMap } != null

            Pair(completed, showMapPresent)
        }
            .ioMain()
            .subscribe({ (completed, showMapPresent) ->
                requestCompleted.value = completed
                // showClubcard follows the presence of a ShowMap message in the feed.
                showClubcard.value = showMapPresent
            }, { throwable ->
                loge("error getting messages feed", throwable)
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        // Stopping all three streams here means no LiveData updates arrive between ON_STOP and the
        // next ON_START.
        destinationDetailsDisposable.dispose()
        driverLocationDisposable.dispose()
        messagesDisposable.dispose()
    }
}
