/*
 * Shows a bottom sheet that asks for a ticket start month and, when the argument flag requires it,
 * a five-digit zip code, then passes them to TicketDataEntryViewModel. onViewCreated hooks up the
 * click handlers and runs three setup steps. The observers fill in the month labels from the view
 * model, and once confirmed data loads they dismiss the sheet and open ActivateCouponActivity.
 * Validation combines the radio-button flow and the zip-status flow to enable the continue button,
 * and the two radio buttons are kept mutually exclusive by hand. Callers open it through the
 * companion show, which fills the argument bundle that the delegates read.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.databinding.FragmentBottomSheetTicketDataEntryBinding
import de.renmeno.mobile.travelsuite.ui.shared.elements.Verification
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerificationEnum
import de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponActivity
import reactivecircus.flowbinding.android.widget.checkedChanges
import fragmentargs.argument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import state.MapEvent.MapDataLoaded

class BottomSheetTicketDataEntryDialog :
    BottomSheetTicketDataEntryBaseFragment(FragmentBottomSheetTicketDataEntryBinding::inflate) {

    private val couponId: String by argument("ARG_COUPON_ID", null)
    private val requireLegacyZipCode: Boolean by argument("ARG_REQUIRE_LEGACY_ZIP_CODE", null)
    private val viewModel: TicketDataEntryViewModel by viewModels()

    /**
     * Read at click time: only a checked current-month button gives Today, and any other state,
     * including neither checked, gives NextMonth.
     */
    private val ticketActivationStartDate: TicketStartDateOption
        get() = if ((binding as FragmentBottomSheetTicketDataEntryBinding).rbCurrentMonth.isChecked) {
            TicketStartDateOption.Today
        } else {
            TicketStartDateOption.NextMonth
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentBottomSheetTicketDataEntryBinding
        setupObservers()
        setupDataEntryValidation()
        setupMonthsOptionViews()

        // When the zip code is not required, the field is hidden and the click handler below sends
        // null instead of its text.
        ViewHelpers.setVisible(binding.etZipCode, requireLegacyZipCode)

        binding.btContinue.setOnClickListener {
            viewModel.setTicketData(
                ticketStartDateOption = ticketActivationStartDate,
                legacyZipCode = if (requireLegacyZipCode) {
                    binding.etZipCode.getText()
                } else {
                    null
                }
            )
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun setupObservers() {
        val binding = binding as FragmentBottomSheetTicketDataEntryBinding
        lifecycleScope.launch {
            // observe ticket months options
            launch {
                viewModel.monthsOptionsItem.collect { viewState ->
                    val item = (viewState as? MapDataLoaded<*>)?.data as TicketMonthsOptionsItem?
                    if (item != null) {
                        val validDate = getString(
                            R.string.d_ticket_item_valid_date, item.currentMonthFormatted
                        )

                        // The plural form follows daysUntilNextMonth, so a value of 1 and a value
                        // of 5 can pick different strings, with the count also passed as the
                        // format argument.
                        val daysLeft = requireContext().resources.getQuantityString(
                            R.plurals.x_days_left, item.daysUntilNextMonth, item.daysUntilNextMonth
                        )

                        binding.tvCurrentMonth.text = validDate
                        binding.tvCurrentMonthDaysLeft.text = daysLeft
                        binding.tvNextMonth.text = item.nextMonthFormatted
                    }
                }
            }

            // observer ticket confirmed data
            launch {
                viewModel.ticketConfirmedData.collect {
                    // Only a loaded state leads on; the sheet closes and the coupon id from the
                    // arguments goes to the activity together with the confirmed data.
                    if (it is MapDataLoaded<*>) {
                        dismiss()
                        ActivateCouponActivity.show(requireContext(), couponId, it.data as TicketConfirmedData)
                    }
                }
            }
        }
    }

    private fun setupDataEntryValidation() {
        val binding = binding as FragmentBottomSheetTicketDataEntryBinding
        var validationFlow = getAnyMonthSelectedFlow()
        if (requireLegacyZipCode) {
            val zipValidatedFlow = getZipValidatedFlow()
            // With a zip code required, both flows must report true, so a checked month with an
            // invalid zip gives false; combine emits only after each source has emitted at least
            // once.
            validationFlow = validationFlow.combine(zipValidatedFlow) { t1, t2 -> t1 && t2 }
        }

        lifecycleScope.launch {
            // Each new validity value switches the continue button's enabled state.
            validationFlow.collectLatest { valid ->
                binding.btContinue.isEnabled = valid
            }
        }
    }

    /**
     * Tapping a whole row checks its radio button, which then goes through the same checkedChanges
     * flows as a direct tap.
     */
    private fun setupMonthsOptionViews() {
        val binding = binding as FragmentBottomSheetTicketDataEntryBinding
        binding.linearCurrentMonth.setOnClickListener {
            binding.rbCurrentMonth.isChecked = true
        }
        binding.linearNextMonth.setOnClickListener {
            binding.rbNextMonth.isChecked = true
        }
    }

    private fun getAnyMonthSelectedFlow(): Flow<Boolean> {
        val binding = binding as FragmentBottomSheetTicketDataEntryBinding
        // Checking one button unchecks the other. The combined value is true while either is
        // checked, for example current true and next false gives true.
        return binding.rbCurrentMonth.checkedChanges().onEach {
            if (it) {
                binding.rbNextMonth.isChecked = false
            }
        }.combine(binding.rbNextMonth.checkedChanges().onEach {
            if (it) {
                binding.rbCurrentMonth.isChecked = false
            }
        }) { firstClicked, secondClicked ->
            firstClicked || secondClicked
        }
    }

    private fun getZipValidatedFlow(): Flow<Boolean> {
        val binding = binding as FragmentBottomSheetTicketDataEntryBinding
        // These checks are added on every call, and setupDataEntryValidation calls this only when
        // a zip code is required.
        binding.etZipCode.verifications.add(VerificationEnum.NOT_EMPTY)
        binding.etZipCode.verifications.add(object : Verification {

            override val errorMessageRes: Int = R.string.d_ticket_data_entry_validation_error_post_code

            override val errorMessage: String? = null

            // a zip code must consist of exactly five digits
            override val verificationMethod: (String?) -> Boolean = { phone ->
                var isDigitsOnly = true
                if (phone != null) {
                    // The loop stops at the first non-digit. So "1234a" fails, "123456" passes the
                    // loop but fails the length check, and null fails outright.
                    for (char in phone) {
                        // Only ASCII 0-9 are accepted, not other Unicode decimal digits.
                        if (char !in '0'..'9') {
                            isDigitsOnly = false
                            break
                        }
                    }
                }
                phone != null && isDigitsOnly && phone.length == 5
            }
        })
        // The field's RxJava 3 status observable is turned into a Flow via kotlinx-coroutines-rx3,
        // and its Boolean values feed the combine above.
        return binding.etZipCode.statusObservable.asFlow()
    }

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            couponId: String,
            requireLegacyZipCode: Boolean,
        ) {
            // The dialog is shown with the class's simple name as its fragment tag.
            BottomSheetTicketDataEntryDialog().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read by the argument delegates for couponId
                    // and requireLegacyZipCode.
                    putSerializable("ARG_COUPON_ID", couponId)
                    putBoolean("ARG_REQUIRE_LEGACY_ZIP_CODE", requireLegacyZipCode)
                }
            }.show(fragmentManager, BottomSheetTicketDataEntryDialog::class.simpleName)
        }
    }
}
