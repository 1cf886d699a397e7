/*
 * Keeps five usage counters for the app in memory and in SharedPreferences, each as a JSON string
 * under its own key. On construction every cached field loads its stored value or writes a
 * default. After that, the public properties read the cache, and on set they replace it and commit
 * the new JSON at once. trackEvent turns an event into a copy of the matching condition with one
 * counter raised and assigns it through those setters, so each event is persisted immediately.
 * ConditionRequirement objects are checked against these values by finding the condition whose
 * class matches the requirement.
 */
package de.renmeno.mobile.travelsuite.data.condition

import android.content.SharedPreferences
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlin.reflect.KClass
import kotlin.reflect.full.cast
import org.threeten.bp.LocalDate

class ConditionManager(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) {
    /**
     * Rebuilt from the synchronized public getters on every access, so lookups see the latest
     * assigned values; it has no backing field, so it can sit above the properties it reads.
     */
    private val currentConditions: Set<Condition>
        get() = setOf(appStartCondition, bookmarkCondition, tabsSelectedCondition, tripsCondition, mapPoisOverviewCondition)

    /**
     * Single-requirement form of checkRequirements.
     */
    fun checkRequirement(requirement: ConditionRequirement<*>): Boolean =
        checkRequirements(setOf(requirement))

    /**
     * True only if every requirement accepts the condition of its own class; an empty set yields
     * true.
     */
    fun checkRequirements(requirements: Set<ConditionRequirement<*>>) = requirements.all { req: ConditionRequirement<*> ->
        req.checkCondition(getConditionForClass(req.conditionClass))
    }

    /**
     * Returns the first current condition that is an instance of the class; if none is,
     * firstOrNull gives null and cast throws, so callers must pass one of the five condition
     * classes.
     */
    fun getConditionForClass(conditionClass: KClass<out Condition>) = currentConditions.firstOrNull {
        conditionClass.isInstance(it)
    }.let { conditionClass.cast(it) }

    // Each condition is read from the preferences; a missing or unreadable value is replaced by the default and stored.
    private var cachedAppStartCondition: AppStartCondition = run {
        // Default for a missing or unusable stored value: started today, with one start counted.
        // Because lastTimeStarted is today, a later AppStarted event on that same day is ignored,
        // so the first day counts as one start.
        val dummyCondition = AppStartCondition(LocalDate.now(), 1)
        val json = sharedPreferences.getString("CM_APP_START", null)
        return@run when(json) {
            // putCondition saves the default and also returns it, so it becomes the field's
            // initial value.
            null -> "CM_APP_START".putCondition(dummyCondition)
            else -> {
                // Malformed JSON makes Moshi throw an IOException, which falls back to the default
                // just like a missing key.
                try {
                    val adapter = moshi.adapter(AppStartCondition::class.java)
                    val cond = adapter.fromJson(json)
                    when(cond) {
                        null -> "CM_APP_START".putCondition(dummyCondition)
                        else -> cond
                    }
                } catch (ex: IOException) {
                    "CM_APP_START".putCondition(dummyCondition)
                }
            }
        }
    }

    private var cachedBookmarkCondition: BookmarkCondition = run {
        // Every counter starts at zero until its first matching event, here and in the defaults
        // below.
        val dummyCondition = BookmarkCondition(0, 0)
        val json = sharedPreferences.getString("CM_BOOKMARK", null)
        return@run when(json) {
            null -> "CM_BOOKMARK".putCondition(dummyCondition)
            else -> {
                try {
                    val adapter = moshi.adapter(BookmarkCondition::class.java)
                    val cond = adapter.fromJson(json)
                    when(cond) {
                        null -> "CM_BOOKMARK".putCondition(dummyCondition)
                        else -> cond
                    }
                } catch (ex: IOException) {
                    "CM_BOOKMARK".putCondition(dummyCondition)
                }
            }
        }
    }

    private var cachedMapPoisOverviewCondition: MapPoisOverviewCondition = run {
        val dummyCondition = MapPoisOverviewCondition(0)
        val json = sharedPreferences.getString("CM_MAP_POIS_OVERVIEW_SHOWN", null)
        return@run when(json) {
            null -> "CM_MAP_POIS_OVERVIEW_SHOWN".putCondition(dummyCondition)
            else -> {
                try {
                    val adapter = moshi.adapter(MapPoisOverviewCondition::class.java)
                    val cond = adapter.fromJson(json)
                    when(cond) {
                        null -> "CM_MAP_POIS_OVERVIEW_SHOWN".putCondition(dummyCondition)
                        else -> cond
                    }
                } catch (ex: IOException) {
                    "CM_MAP_POIS_OVERVIEW_SHOWN".putCondition(dummyCondition)
                }

            }
        }
    }

    private var cachedTabsSelectedCondition: TabsSelectedCondition = run {
        val dummyCondition = TabsSelectedCondition(0, 0, 0, 0, 0)
        val json = sharedPreferences.getString("CM_TABS_CLICKED", null)
        return@run when(json) {
            null -> "CM_TABS_CLICKED".putCondition(dummyCondition)
            else -> {
                try {
                    val adapter = moshi.adapter(TabsSelectedCondition::class.java)
                    val cond = adapter.fromJson(json)
                    when(cond) {
                        null -> "CM_TABS_CLICKED".putCondition(dummyCondition)
                        else -> cond
                    }
                } catch (ex: IOException) {
                    "CM_TABS_CLICKED".putCondition(dummyCondition)
                }

            }
        }
    }

    private var cachedTripsCondition: TripsCondition = run {
        val dummyCondition = TripsCondition(0)
        val json = sharedPreferences.getString("CM_TRIPS", null)
        return@run when(json) {
            null -> "CM_TRIPS".putCondition(dummyCondition)
            else -> {
                try {
                    val adapter = moshi.adapter(TripsCondition::class.java)
                    val cond = adapter.fromJson(json)
                    when(cond) {
                        null -> "CM_TRIPS".putCondition(dummyCondition)
                        else -> cond
                    }
                } catch (ex: IOException) {
                    "CM_TRIPS".putCondition(dummyCondition)
                }

            }
        }
    }

    var appStartCondition: AppStartCondition
        @Synchronized get() = cachedAppStartCondition
        /**
         * The cache keeps a copy of the value, and the JSON is committed before the setter
         * returns; commit blocks until the write is done.
         */
        @Synchronized set(value) {
            cachedAppStartCondition = value.copy()
            "CM_APP_START".putCondition(value)
        }

    var bookmarkCondition: BookmarkCondition
        @Synchronized get() = cachedBookmarkCondition
        @Synchronized set(value) {
            cachedBookmarkCondition = value.copy()
            "CM_BOOKMARK".putCondition(value)
        }

    var mapPoisOverviewCondition: MapPoisOverviewCondition
        @Synchronized get() = cachedMapPoisOverviewCondition
        @Synchronized set(value) {
            cachedMapPoisOverviewCondition = value.copy()
            "CM_MAP_POIS_OVERVIEW_SHOWN".putCondition(value)
        }

    var tabsSelectedCondition: TabsSelectedCondition
        @Synchronized get() = cachedTabsSelectedCondition
        @Synchronized set(value) {
            cachedTabsSelectedCondition = value.copy()
            "CM_TABS_CLICKED".putCondition(value)
        }

    var tripsCondition: TripsCondition
        @Synchronized get() = cachedTripsCondition
        @Synchronized set(value) {
            cachedTripsCondition = value
            "CM_TRIPS".putCondition(value)
        }

    /**
     * The reified T picks the adapter for the argument's static type, and the receiver string is
     * the preferences key. commit() writes on the calling thread, including during construction.
     * Returning cond lets callers use the call as an expression.
     */
    private inline fun <reified T: Condition> String.putCondition(cond: T): T {
        val adapter = moshi.adapter(T::class.java)
        val json = adapter.toJson(cond)
        sharedPreferences.edit().putString(this, json).commit()
        return cond
    }

    /**
     * Uses the same instance monitor as the property accessors, so the read-increment-write of a
     * counter is not interleaved with other synchronized calls on this manager; the nested
     * accessor calls re-enter the lock.
     */
    @Synchronized
    fun trackEvent(event: TrackableEvent) {
        when (event) {
            is TrackableEvent.AppStarted -> {
                val current = appStartCondition
                val today = LocalDate.now()
                // Counts at most one start per calendar day. A lastTimeStarted of yesterday with
                // nrOfAppStarts 3 becomes today with 4, while a second start today returns without
                // writing.
                if(current.lastTimeStarted == today) {
                    return
                } else {
                    appStartCondition = current.copy(lastTimeStarted = today, nrOfAppStarts = current.nrOfAppStarts + 1)
                }
            }
            is TrackableEvent.BookmarkListCreated -> {
                val current = bookmarkCondition
                bookmarkCondition = current.copy(bookmarkListsCreated = current.bookmarkListsCreated + 1)
            }
            is TrackableEvent.TabSelected ->  {
                val current = tabsSelectedCondition
                // Raises only the counter of the selected page. For example, Travel with travel =
                // 2 stores travel = 3 and leaves the other four counters unchanged.
                tabsSelectedCondition = when(event.tab) {
                    MainActivityPage.Explore -> current.copy(explore = current.explore + 1)
                    MainActivityPage.Place -> current.copy(place = current.place + 1)
                    MainActivityPage.Travel -> current.copy(travel = current.travel + 1)
                    MainActivityPage.Favorites -> current.copy(favorites = current.favorites + 1)
                    MainActivityPage.Menu -> current.copy(menu = current.menu + 1)
                }
            }
            is TrackableEvent.TripCreated -> {
                val current = tripsCondition
                tripsCondition = current.copy(tripsCreated = current.tripsCreated + 1)
            }
            is TrackableEvent.MapPoiOverviewShown -> {
                val current = mapPoisOverviewCondition
                mapPoisOverviewCondition = current.copy(numOfShown = current.numOfShown + 1)
            }
        }
    }

    companion object
}
