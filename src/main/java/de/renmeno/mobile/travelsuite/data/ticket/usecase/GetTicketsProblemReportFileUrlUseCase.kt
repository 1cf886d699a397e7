/*
 * Builds a problem-report file from the ticket JSON contents held by the repository. The
 * repository's Rx Single is awaited inside the coroutine, so an error from it is thrown here. The
 * strings then go to the shared file writer with a fixed file name and a divider, and the writer's
 * Uri is returned.
 */
package de.renmeno.mobile.travelsuite.data.ticket.usecase

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.rx3.await
import de.renmeno.mobile.travelsuite.data.problemReport.usecase.WriteJsonContentsToFileUseCase
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import io.reactivex.rxjava3.core.Single

class GetTicketsProblemReportFileUrlUseCase(
    private val ticketSubscriptionRepository: TicketSubscriptionRepository,
    private val writeJsonContentsToFileUseCase: WriteJsonContentsToFileUseCase
) {
    suspend operator fun invoke(context: Context): Uri {
        val jsonContentsSingle: Single<List<String>> = ticketSubscriptionRepository.getCouchbaseTicketJsonContents()

        val jsonContents: List<String> = jsonContentsSingle.await()

        return writeJsonContentsToFileUseCase(
            context = context,
            fileName = "tickets.txt",
            jsonContents = jsonContents,
            jsonDivider = JSON_CONTENTS_DIVIDER
        )
    }

    companion object {
        /**
         * Platform line separators on both sides put the marker on its own line between two JSON
         * documents.
         */
        private val JSON_CONTENTS_DIVIDER = "${System.lineSeparator()}// NEXT TICKET SUBSCRIPTION${System.lineSeparator()}"
    }
}
