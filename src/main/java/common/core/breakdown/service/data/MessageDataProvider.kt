/*
 * Turns the current request's channel into a stream of parsed status messages. A timer drives one
 * fetch per tick, and failed or unsuccessful fetches are skipped. A message with the same id as
 * the one just before it is dropped, and what remains is mapped by ServiceMessage.of.
 */
package common.core.breakdown.service.data

import de.renmeno.mobile.pannenhilfe.apil.messages.MessagesService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import shared.app.feature.breakdown.data.request.ServiceRequestManager
import java.util.concurrent.TimeUnit

/**
 * The status messages of the active breakdown request: polls its channel's latest message and
 * emits each message once.
 */
class MessageDataProvider(
    private val service: MessagesService,
    private val serviceRequestManager: ServiceRequestManager,
    private val pollSeconds: Long = 30
) {
    fun messages(): Observable<ServiceMessage> {
        // The channel id is read once, when messages() is called; with no current request, nothing
        // is polled.
        val channelId = serviceRequestManager.currentRequest()?.response?.channelId ?: return Observable.empty()
        // The first tick comes at 0, so fetching starts at once; concatMapMaybe keeps the fetches
        // in order, one at a time.
        return Observable.interval(0, pollSeconds, TimeUnit.SECONDS, Schedulers.io())
            .concatMapMaybe { service.getLatestMessage(channelId).filter { it.success }.map { it.data }.onErrorComplete() }
            .distinctUntilChanged { message -> message.messageId }
            .concatMapMaybe { message -> io.reactivex.Maybe.fromCallable<ServiceMessage> {
                // A message without an order gives null, which leaves the Maybe empty, so that
                // message is skipped.
                message.messageDetails.service?.auftrag?.let { ServiceMessage.of(it) } } }
    }
}
