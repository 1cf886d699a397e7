/*
 * Builds the menu's item list and keeps its time-of-day greeting current. onResume subscribes to
 * the auth profile, which picks the logged-in or guest list and publishes it through displayItems.
 * onResume also posts a Handler job that fires at the next greeting boundary, refreshes the
 * logged-in list and re-posts itself. onPause and onCleared remove the latest posted job, and
 * onCleared also clears disposables. prepareForLogout sets a preference flag and deletes offline
 * trips.
 */
package de.renmeno.mobile.travelsuite.ui.menu

import android.app.Application
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthSession
import app.auth2.NoOpResult
import app.auth2.NotLoggedIn
import binding.Bindable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuGreetingItem
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuLoginItem
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuOptionItem
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuSectionItem
import app.resources6.DimenIds
import state.DisplayItemsState
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Calendar
import app.listing.ListSectionDividerItem
import app.resources3.StringIds

class MenuViewModel(
    val app: Application,
    private val sharedPreferences: SharedPreferences,
    private val offlineTripRepository: OfflineTripRepository,
    private val authRepository: AuthSession,
    ) : AndroidViewModel(app), Bindable {
    /**
     * Bindable's subscription container, emptied by clearDisposable when the ViewModel is cleared.
     */
    override var disposables = CompositeDisposable()

    /**
     * Only this ViewModel writes the list; views observe the read-only displayItems.
     */
    private val displayItemsMutable = MutableLiveData<DisplayItemsState<List<Any>>>()
    val displayItems: LiveData<DisplayItemsState<List<Any>>> = displayItemsMutable
    /**
     * Set only in the logged-in branch when both names are present; other branches leave the
     * previous value in place.
     */
    var currentGreetingMessage: String = ""
    /**
     * The most recently posted refresh job, which is the one onPause and onCleared remove from
     * handler.
     */
    private var greetingMessageJob: Runnable? = null

    /**
     * Bound to the main looper, so scheduled refreshes run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun loadMenuItems() {
        // Each profile emission rebuilds the list: NotLoggedIn gives the guest list and NoOpResult
        // the logged-in one, while any other state leaves the list unchanged.
        authRepository.getProfile()
            .bind(
                onNext = { authState ->
                    when (authState) {
                        is NotLoggedIn -> createMenuItemsForNotLoggedIn()
                        is NoOpResult -> createMenuItemsForLoggedIn()
                    }
                },
            )
    }

    private fun createMenuItemsForLoggedIn() {
        // firstOrError turns the settings stream into a Single of its first value, so later
        // settings changes do not rebuild the list here, and an empty stream ends in an error
        // instead of a list.
        authRepository.getSettings()
            .firstOrError()
            .bind(onSuccess = { settings ->

                val greetingMessage: String = if ( settings.value != null
                    && settings.value?.firstName != null
                    && settings.value?.lastName != null
                ) {
                    currentGreetingMessage = getGreetingMessage()
                    // Names are trimmed and inner spaces become hyphens, so " Anna Maria " becomes
                    // "Anna-Maria" and each name stays one word in the greeting.
                    val firstName = settings.value?.firstName?.trim()?.replace(" ", "-")
                    val lastName = settings.value?.lastName?.trim()?.replace(" ", "-")
                    app.getString(StringIds.menu_registered_user_greeting, currentGreetingMessage, "$firstName $lastName")
                } else {
                    // A logged-in user without both names gets the guest greeting but still sees
                    // the logged-in options.
                    app.getString(StringIds.menu_guest_user_greeting)
                }


                displayItemsMutable.setValue(
                    DisplayItemsState(listOfNotNull(
                        MenuGreetingItem(title = greetingMessage),
                        MenuOptionItem.MembershipCard,
                        MenuOptionItem.Profile,
                        MenuOptionItem.Downloads,
                        MenuOptionItem.Logout,
                        ListSectionDividerItem(
                            marginTop = DimenIds.margin_padding_size_small,
                            marginBottom = DimenIds.margin_padding_size_small,
                        ),
                        MenuOptionItem.DTicket,
                        ListSectionDividerItem(
                            marginTop = DimenIds.margin_padding_size_small,
                            marginBottom = DimenIds.margin_padding_size_small,
                        ),
                        MenuOptionItem.Settings,
                        MenuOptionItem.DataProtection,
                        MenuOptionItem.Others,
                        ListSectionDividerItem(
                            marginTop = DimenIds.margin_padding_size_small,
                            marginBottom = DimenIds.margin_padding_size_small,
                        ),
                        MenuSectionItem.AdditionalServices,
                        MenuOptionItem.Pannenhilfe,
                        MenuOptionItem.FlightCompensation,
                        MenuOptionItem.TravelPortal))
                )
            })
    }

    private fun createMenuItemsForNotLoggedIn() {
        // Unlike the logged-in list, this one offers MenuLoginItem and BecomeMember instead of
        // MembershipCard and Logout.
        displayItemsMutable.setValue(
            DisplayItemsState(listOfNotNull(
                MenuGreetingItem(title = app.getString(StringIds.menu_guest_user_greeting)),
                MenuOptionItem.Profile,
                MenuOptionItem.Downloads,
                MenuLoginItem(),
                ListSectionDividerItem(
                    marginTop = DimenIds.margin_padding_size_small,
                    marginBottom = DimenIds.margin_padding_size_small
                ),
                MenuOptionItem.DTicket,
                ListSectionDividerItem(
                    marginTop = DimenIds.margin_padding_size_small,
                    marginBottom = DimenIds.margin_padding_size_small
                ),
                MenuOptionItem.Settings,
                MenuOptionItem.DataProtection,
                MenuOptionItem.Others,
                ListSectionDividerItem(
                    marginTop = DimenIds.margin_padding_size_small,
                    marginBottom = DimenIds.margin_padding_size_small
                ),
                MenuSectionItem.AdditionalServices,
                MenuOptionItem.BecomeMember,
                MenuOptionItem.Pannenhilfe,
                MenuOptionItem.FlightCompensation,
                MenuOptionItem.TravelPortal
            ))
        )
    }

    private fun getGreetingMessage(): String {
        // Hours 0–10 map to morning, 11–17 to afternoon and 18–23 to evening; HOUR_OF_DAY is
        // always 0–23, so one of the three ranges matches.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        return when (hour) {
            in 0..<11 -> app.getString(StringIds.good_morning)
            in 11..<18 -> app.getString(StringIds.good_afternoon)
            in 18..<24 -> app.getString(StringIds.good_evening)
            else -> ""
        }
    }

    private fun updateGreetingMessageIfNeeded() {
        val now = LocalDateTime.now()

        // Picks the next boundary hour, and first() always finds one because 24 exceeds every
        // hour. At 14:37 it picks 18, adds 4 hours to get 18:37 and truncates that to 18:00.
        GREETING_TIMES.first { it > now.hour }.let { nextGreetingHour ->
            val nextTime = now.plusHours((nextGreetingHour - now.hour).toLong())
                .truncatedTo(ChronoUnit.HOURS)

            // From 14:37 to 18:00 the delay is 203 minutes, or 12,180,000 ms. At 23:10 the target
            // is 24, which gives next day's 00:00, 50 minutes ahead.
            val millisUntilGreeting = Duration.between(now, nextTime).toMillis()

            // Refreshes the greeting of a logged-in user and schedules itself again
            val job = Runnable {
                if (authRepository.isLoggedIn()) {
                    createMenuItemsForLoggedIn()
                }
                // Posts a new job with a delay computed from the current time. It replaces
                // greetingMessageJob, so removeCallbacks in onPause and onCleared can cancel the
                // chain.
                updateGreetingMessageIfNeeded()
            }
            // Stored before posting so that onPause and onCleared can remove this job.
            greetingMessageJob = job

            handler.postDelayed(job, millisUntilGreeting)
        }

    }

    /**
     * Releases all subscriptions held in [disposables].
     */
    override fun clearDisposable() {
        disposables.clear()
    }

    override fun onCleared() {
        clearDisposable()
        // Removing the job ends the self-reposting chain; otherwise the Handler would keep running
        // refreshes against a cleared ViewModel.
        greetingMessageJob?.let { handler.removeCallbacks(it) }
        super.onCleared()
    }

    fun onPause() {
        // Stops the chain while paused. onResume reloads the list and schedules a fresh job from
        // the current time, so a boundary crossed while paused is picked up.
        greetingMessageJob?.let { handler.removeCallbacks(it) }
    }

    fun onResume() {
        loadMenuItems()
        updateGreetingMessageIfNeeded()
    }

    fun prepareForLogout() {
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        sharedPreferences.edit().putBoolean("MANUAL_LOGOUT", true).apply()
        // bind is called without handlers, so the deletion's outcome is not observed here.
        offlineTripRepository.removeAllOfflineTrips().bind()
    }

    companion object {
        /**
         * Hours at which the greeting changes, matching the ranges in getGreetingMessage; 24
         * resolves to the next day's midnight.
         */
        private val GREETING_TIMES = listOf(11, 18, 24)
    }
}
