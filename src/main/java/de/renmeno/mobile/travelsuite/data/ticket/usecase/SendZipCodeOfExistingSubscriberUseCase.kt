package de.renmeno.mobile.travelsuite.data.ticket.usecase

import de.renmeno.mobile.travelsuite.data.ticket.TariffSettingsRepository
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.ticket.services.TariffSettings
import app.navigation.progress.Logger

/**
 * Sends the owner's ZIP code of an existing subscription to the tariff settings.
 * On success the ZIP code is cleared from the stored subscription, so it is not sent again;
 * on failure the error is logged and the subscription is left unchanged.
 */
class SendZipCodeOfExistingSubscriberUseCase(
    private val tariffSettingsRepository: TariffSettingsRepository,
    private val ticketSubscriptionRepository: TicketSubscriptionRepository,
) {
    suspend operator fun invoke(existingSubscription: CouchbaseTicketSubscription) {
        // note: if ownerZipCode equals to null, we should not save anything in couch, as to try again later
        val ownerZipCode = existingSubscription.ownerZipCode ?: return

        val couponId = existingSubscription.couponId

        // The try expression yields a Result, so the logging and the save below run outside the
        // catch. A failing save is not caught here.
        try {
            tariffSettingsRepository.updateTariffSettings(couponId, TariffSettings(ownerZipCode))
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }.onFailure {
            Logger.logError(it)
        }.onSuccess {
            val updated = existingSubscription.copy(ownerZipCode = null)
            ticketSubscriptionRepository.saveTicketSubscription(updated)
        }
    }

    /**
     * Throws only when no subscription exists. invoke returns Unit, never null, so a found
     * subscription never reaches the throw, even when its ZIP code is null.
     */
    suspend operator fun invoke(couponId: String) {
        ticketSubscriptionRepository.getTicketSubscriptionByCouponId(couponId)?.let {
            invoke(it)
        } ?: throw Exception("Error: tried to send zip code for non existing coupon id!")
    }
}
