/*
 * Keeps the messages of the current breakdown request and turns them into the list items shown on
 * screen, published through listItemsLiveData. subscribeToServiceRequests takes the current
 * request from the manager, clears messagesList and subscribes to the provider's message stream.
 * Each incoming message is appended, and buildViewFeedFromMessages then rebuilds the whole feed
 * from messagesList. messagesList and listItemsLiveData are lateinit, so they must be set before
 * either call or the access throws. onCleared disposes whichever subscriptions were created.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import common.core.breakdown.service.data.MessageDataProvider
import common.core.breakdown.service.data.ServiceMessage
import shared.app.feature.breakdown.data.request.ServiceRequestManager
import common.core.rx.extensions.toObservable
import de.renmeno.mobile.pannenhilfe.apil.service.ActiveServiceRequest
import de.renmeno.mobile.travelsuite.util.extensions.log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax

class PanneViewModel : ViewModel() {

    /**
     * Only when this is true, and no message is final, does the feed end with NextRequestVM; a new
     * subscription resets it to false.
     */
    var newRequestTimeoutExpired: Boolean = false
    lateinit var listItemsLiveData: MutableLiveData<List<Any>>
    private lateinit var activeServiceRequest: ActiveServiceRequest
    private lateinit var serviceRequestManager: ServiceRequestManager
    internal lateinit var messagesList: MutableList<ServiceMessage>
    private lateinit var messageDataProvider: MessageDataProvider
    private lateinit var messagesDisposable: Disposable
    private lateinit var nextRequestDisposable: Disposable

    /**
     * Rebuilds the feed from scratch each time, for example messages with requestIds 2, 1, 2 group
     * to {2: [a, c], 1: [b]}, keep the last of each (c, b) and sort to b, c.
     */
    fun buildViewFeedFromMessages() {
        // any request with final state means finished
        val finished = messagesList.any { it.isFinal() }

        // group messages by requestId
        val groupedMessages = messagesList.groupBy { it.requestId }

        // create list with last message per request id
        val displayedMsgs = groupedMessages.map { it.value.last() }.sortedBy { it.requestId }

        val list = mutableListOf<Any>()
        var currentDate: String? = null

        // Final messages are left out, and a date header is added whenever dateText differs from
        // the previous shown message, so dates A, A, B give header A, two messages, header B, one
        // message.
        displayedMsgs.filter { !it.isFinal() }.forEach {
            if (it.dateText != currentDate) {
                currentDate = it.dateText
                list.add(DateHeaderVM(currentDate))
            }

            list.add(it)
        }

        // The cancel button stays as long as no message, of any request, is final.
        if (!finished) {
            list.add(ButtonVM.CANCEL_BUTTON)
        }

        if (newRequestTimeoutExpired && !finished) {
            list.add(NextRequestVM)
        }

        // The fixed items from PanneListHelper come first, ahead of the message feed.
        val items = PanneListHelper.prependListItems(true).toMutableList()
        items.addAll(list)

        // temporarily reset the livedata value before publishing the new list
        listItemsLiveData.setValue(emptyList())
        // Observers get two emissions per rebuild, first the empty list and then the full one.
        listItemsLiveData.setValue(items)
    }

    /**
     * The isInitialized checks skip disposables that were never assigned, which happens when no
     * subscription was made.
     */
    override fun onCleared() {
        super.onCleared()
        if (::nextRequestDisposable.isInitialized) nextRequestDisposable.dispose()
        if (::messagesDisposable.isInitialized) messagesDisposable.dispose()
    }

    fun subscribeToServiceRequests() {
        // find active service request
        val request = serviceRequestManager.currentRequest()

        // Without a current request nothing changes; the old list and any old subscription stay as
        // they are.
        if (request != null) {
            // save reference to current service request
            activeServiceRequest = request

            // reset messages list and new request timeout
            messagesList.clear()
            newRequestTimeoutExpired = false

            // remove any previous subscriptions
            if (::messagesDisposable.isInitialized) messagesDisposable.dispose()

            // Every message rebuilds the feed, and stream errors are only logged.
            messagesDisposable = messageDataProvider.messages()
                .toObservable()
                .subscribe(
                    {
                        messagesList.add(it)
                        buildViewFeedFromMessages()
                    }, { it.log() }, Functions.EMPTY_ACTION, RequestMax.INSTANCE
                )

            // remove any previous subscriptions
            if (::nextRequestDisposable.isInitialized) nextRequestDisposable.dispose()
        }
    }
}
