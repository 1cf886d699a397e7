/*
 * Loads a coupon by id, shows a CouponRequest fragment for it, and closes once ticket subscription
 * data arrives. onCreate starts the observers and then asks the view model to fetch the coupon.
 * When coupon data loads, the fragment is added with the coupon, its id and an optional activation
 * start. The fragment reports back under the "activateCoupon" or "activateCouponFailure" result
 * keys. On success the view model fetches and saves the ticket, and the subscription observer
 * calls finish when it sees loaded data.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxCoupon
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketCode
import coupon.CouponRequest
import dates.toDateTime
import de.renmeno.mobile.travelsuite.databinding.ActivityActivateCouponBinding
import de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry.TicketConfirmedData
import extras.parcelableArg
import extensions.startActivity
import extras.stringArg
import kotlinx.coroutines.launch
import screen.lockOrientationPortrait
import state.MapEvent

class ActivateCouponActivity : ActivateCouponActivityBase(ActivityActivateCouponBinding::inflate) {
    companion object {
        private const val ARG_COUPON_ID = "ARG_COUPON_ID"
        private const val ARG_TICKET_CONFIRMED_DATA = "ARG_TICKET_CONFIRMED_DATA"

        fun show(context: Context, couponId: String, ticketConfirmedData: TicketConfirmedData) {
            context.startActivity<ActivateCouponActivity>(
                ARG_COUPON_ID to couponId,
                ARG_TICKET_CONFIRMED_DATA to ticketConfirmedData,
            )
        }

        /**
         * No ticket data is passed here, so ticketConfirmedData stays null: the fragment gets no
         * activation start and fetchAndSaveTicket gets a null legacyZipCode.
         */
        fun showForRestoredTicket(context: Context, couponId: String) {
            context.startActivity<ActivateCouponActivity>(
                ARG_COUPON_ID to couponId,
            )
        }
    }

    /**
     * Read from the intent extras with a null default, and handed unchanged to fetchCoupon and
     * fetchAndSaveTicket.
     */
    private val couponId by stringArg(ARG_COUPON_ID, null)
    private val ticketConfirmedData by parcelableArg<TicketConfirmedData?>(
        ARG_TICKET_CONFIRMED_DATA,
        null,
    )

    val viewModel by viewModels<ActivateCouponViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationPortrait()

        setupObservers()

        applySlideInAnimation()
        binding.toolbar.setOnCloseClickListener {
            finish()
        }

        viewModel.fetchCoupon(couponId)
    }

    private  
    fun setupObservers() {
        // The two collects run as separate child coroutines because collect suspends, so a single
        // coroutine would never reach the second one.
        lifecycleScope.launch {
            launch {
                // This collector runs for the whole lifecycleScope, not only while resumed, and
                // each MapDataLoaded adds another fragment. The idle, loading and cleared states
                // are ignored.
                viewModel.couponResult.collect { result ->
                    when (result) {
                        MapEvent.MapIdle -> {
                        }
                        is MapEvent.MapLoading -> {
                        }
                        is MapEvent.MapCleared -> {
                        }
                        is MapEvent.MapDataLoaded -> {
                            val coupon = result.data
                            showCouponActivationFragment(coupon)
                        }
                    }
                }
            }
            launch {
                // Closes the screen once the ticket subscription has been loaded
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.ticketSubscriptionResult.collect { result ->
                        when (result) {
                            MapEvent.MapIdle -> {
                            }
                            is MapEvent.MapLoading -> {
                            }
                            is MapEvent.MapCleared -> {
                            }
                            is MapEvent.MapDataLoaded -> {
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private  
    fun showCouponActivationFragment(coupon: MobilityboxCoupon) {
        val ticketElementId = coupon.id
        // This is null on the restored-ticket path.
        val validityStartDate = ticketConfirmedData?.ticketActivationStartDate

        val identificationFragment = CouponRequest()
        val bundle = Bundle()
        bundle.putParcelable("coupon", coupon)
        bundle.putString("ticketElementId", ticketElementId)
        // The key is written only when a start date exists; otherwise the fragment receives no
        // activationStartDateTime at all.
        validityStartDate?.let { startDate ->
            bundle.putString("activationStartDateTime", toDateTime(startDate).toString())
        }
        identificationFragment.arguments = bundle

        // The coupon collector is not tied to a lifecycle state, so this commit may run after
        // state is saved; allowStateLoss keeps it from throwing then.
        supportFragmentManager.commit(allowStateLoss = true) {
            add(binding.fragmentContainer.id, identificationFragment)
        }

        // The listener is bound to this activity as lifecycle owner. If the result holds no
        // "ticketCode", nothing is fetched, but the fragment is still removed.
        supportFragmentManager.setFragmentResultListener(
            "activateCoupon",
            this,
        ) { _, bundle ->
            bundle.getParcelable<MobilityboxTicketCode>("ticketCode")?.let { ticketCode ->
                viewModel.fetchAndSaveTicket(couponId, ticketCode, ticketConfirmedData?.legacyZipCode)
            }
            hideIdentificationFragment(identificationFragment)
        }

        // On failure only the fragment is removed, and the screen stays open.
        supportFragmentManager.setFragmentResultListener(
            "activateCouponFailure",
            this,
        ) { _, bundle ->
            hideIdentificationFragment(identificationFragment)
        }
    }

    private  
    fun hideIdentificationFragment(identificationFragment: CouponRequest) {
        // Only the given instance is removed, so any other added CouponRequest fragments remain.
        supportFragmentManager.commit {
            remove(identificationFragment)
        }
    }
}
