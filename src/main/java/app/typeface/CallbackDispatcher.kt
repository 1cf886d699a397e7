/*
 * Runs many small callbacks through one function object, where caseId picks the behaviour and
 * receiver and payload hold the values that case captured. Each call to invoke casts its argument
 * and the two captured values to the types its case expects, then forwards LiveData values,
 * adjusts navigation options, runs SQL, fills address templates, routes location results, releases
 * handlers, locks and cache editors, or builds serial descriptors. Cases that share an argument
 * type go to a helper that branches on caseId again. If a caseId is paired with captured values of
 * other types, the casts fail with a ClassCastException.
 */
package app.typeface

import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import app.datastore.AppHelper
import app.holder.TaggedHolder
import app.livedata.SingleEventLiveData
import app.tracking.TrackingStrings
import builtins.EnumValuesSerializer
import builtins.StringElementSerializer
import cache.CacheLock
import callbacks.CallbackAdapter
import com.bumptech.glide.CacheEditor
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import app.dispatch.DispatchLambda
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherForecastViewModel
import kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL as ContextualKind
import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import descriptors.DescriptorBuilder
import descriptors.EmptyBuilder
import descriptors.ObjectKind
import factories.DescriptorFactory
import functions.BoundFunction
import handlers.HandlerDispatcher
import location.LocationRequest
import location.LocationReason
import location.LocationSettingHost
import location.LocationState
import location.LocationStateManager
import location.LocationStatus
import locks.SyncMutex
import migration.DatabaseMigration
import navigation.instruction.GraphNode
import navigation.instruction.NavigationLambdas
import navigation.instruction.NavigationOptionsBase
import navigation.instruction.NavigationServiceHolder
import navigation.instruction.PopUpOptions
import navigation.instruction.TreeNode
import operators.OperatorStream
import polymorphic.ElementSerializer
import polymorphic.SealedSerializer
import serializers.BuiltinSerializers
import storage.JournalCache
import telemetry.setup.DatabaseHandle

import kotlin.jvm.internal.Lambda

/**
 * Arity 1 matches Function1, so callers pass exactly one argument, whose type depends on caseId.
 */
class CallbackDispatcher(
    val caseId: Int,
    val receiver: Any?,
    val payload: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Serves cases 2 and 11. Case 2 maps the value through the payload Function and stores the
     * result on the MediatorLiveData. Every other caseId treats the receiver as a
     * SingleEventLiveData and the payload as its observer.
     */
    fun dispatchValue(value: Any?) {
        when (caseId) {
            2 -> {
                (receiver as MediatorLiveData<Any?>).value = (payload as Function<Any?, Any?>).apply(value)
            }

            else -> {
                // Swapping the flag from true to false lets only one value through each time
                // pending is set. A second value arriving before the flag is set again sees false
                // and is dropped.
                if ((receiver as SingleEventLiveData<*>).pending.compareAndSet(true, false)) {
                    (payload as Observer<Any?>).onChanged(value)
                }
            }
        }
    }

    override fun invoke(e: Any?): Any? {
        return when (caseId) {
            0 -> {
                e as Function1<*, *>
                receiver as FontFamilyResolver
                TrackingStrings.throwIfNotNull(payload)
                // resolution has no typeface request here and fails
                throw NullPointerException()
            }

            1 -> {
                TrackingStrings.throwIfNotNull(e)
                val lock = (receiver as TaggedHolder).primary as CacheLock
                TrackingStrings.throwIfNotNull(payload)
                synchronized(lock) {
                    throw NullPointerException()
                }
            }

            2 -> {
                dispatchValue(e)
                Unit
            }

            3 -> {
                // Case 3 always applies the shared animations. Only when the destination is a
                // graph may it also add a pop-up target.
                val options = e as NavigationOptionsBase
                options.applyAnimations(NavigationLambdas.animations)
                val destination = receiver as TreeNode
                if (destination is GraphNode) {
                    val controller = payload as NavigationServiceHolder
                    // The sequence starts at the destination and follows parentOf until it returns
                    // null, so it holds the destination and each of its ancestors.
                    val ancestors = generateSequence<TreeNode>(
                        destination,
                        NavigationLambdas.parentOf as (TreeNode) -> TreeNode?
                    )
                    // pop up to the start destination unless the current entry already belongs to this graph
                    val inCurrentGraph = ancestors.any { node ->
                        node == controller.backStack.lastOrNull()?.destination?.parent
                    }
                    if (!inCurrentGraph) {
                        // When the current entry is outside this graph, navigation pops back to
                        // the start destination of the controller's whole graph. Inclusiveness
                        // comes from a fresh PopUpOptions after the popUpOptions lambda has
                        // configured it.
                        options.popUpToId = AppHelper.findStartDestination(controller.graph()).id
                        val popUpOptions = PopUpOptions()
                        NavigationLambdas.popUpOptions.invoke(popUpOptions)
                        options.popUpToInclusive = popUpOptions.inclusive
                    }
                }
                Unit
            }

            // Cases 4 and 5 take a database handle. Cases 6 and 7 take a regex match and return
            // replacement text.
            4, 5 -> runDatabaseAction(e as DatabaseHandle)

            6, 7 -> templateValue(e as MatchResult)

            8 -> {
                val state = e as LocationState
                receiver as LocationStateManager
                // The receiver cast only checks its type, because the result comes from the static
                // resultFor using the payload request.
                LocationStateManager.resultFor(payload as LocationRequest, state)
            }

            9 -> {
                val status = e as LocationStatus
                // Ordinal 0 runs the receiver callback. Ordinals 1 and 3 report PERMISSION and
                // ordinal 2 reports DISABLED to the optional payload callback, which is skipped
                // when null. Any other ordinal does nothing.
                when (status.ordinal) {
                    0 -> (receiver as () -> Any?).invoke()
                    1 -> (payload as ((LocationReason) -> Any?)?)?.invoke(LocationReason.PERMISSION)
                    2 -> (payload as ((LocationReason) -> Any?)?)?.invoke(LocationReason.DISABLED)
                    3 -> (payload as ((LocationReason) -> Any?)?)?.invoke(LocationReason.PERMISSION)
                }
                Unit
            }

            10 -> {
                // Case 10 passes the permission result unchanged to the payload callback.
                val granted = e as Boolean
                val host = receiver as LocationSettingHost
                host.hostingActivity
                host.hostingActivity?.supportFragmentManager?.fragments?.let { fragments ->
                    for (fragment in fragments) {
                    }
                }
                (payload as (Boolean) -> Any?).invoke(granted)
                Unit
            }

            11 -> {
                dispatchValue(e)
                Unit
            }

            12 -> {
                // Case 12 switchMaps the shared city visibility LiveData through the payload
                // function, wrapped in CallbackAdapter and DispatchLambda, and returns the result
                // wrapped in an OperatorStream.
                val live = (receiver as WeatherForecastViewModel).sharedViewModel.cityVisible
                val wrapped = CallbackAdapter(6, payload as Function1<*, *>)
                val mapped = live.switchMap(DispatchLambda(22, wrapped))
                OperatorStream(mapped, 3)
            }

            // Case 13 removes the payload Runnable from the receiver's handler.
            13 -> {
                (receiver as HandlerDispatcher).handler.removeCallbacks(payload as Runnable)
                Unit
            }

            14 -> {
                (receiver as SyncMutex).release(payload)
                Unit
            }

            // Cases 15 and 16 add elements to a serial descriptor builder.
            15, 16 -> {
                describeElements(e as DescriptorBuilder)
                Unit
            }

            else -> {
                // Any caseId not matched above, including values past 16, ends here. The editor is
                // detached while holding the cache's monitor, so the detach cannot interleave with
                // other code synchronized on the same cache.
                val cache = receiver as JournalCache
                val editor = payload as CacheEditor
                synchronized(cache) {
                    editor.detach()
                }
                Unit
            }
        }
    }

    fun runDatabaseAction(db: DatabaseHandle): Any? {
        return when (caseId) {
            4 -> {
                // Case 4 runs the receiver's SQL text with the payload as bind arguments and
                // returns null.
                db.execSql(receiver as String, payload as Array<Any?>)
                null
            }

            else -> {
                receiver as DatabaseMigration
                db.compile(null)
                throw NullPointerException()
            }
        }
    }

    /**
     * Returns the replacement for one placeholder. groupValues[1] is the first capture group, so
     * the pattern needs at least one group or the lookup throws. Unknown keys become "?". For
     * example, a match capturing "city" returns the place name, or "" when there is no place.
     */
    fun templateValue(result: MatchResult): String? {
        return when (caseId) {
            6 -> when (result.groupValues[1]) {
                "stateCode" -> {
                    val address = payload as PostalAddress
                    // stateCode prefers the ISO code and falls back to the region name. Both are
                    // nullable, so the chain ends at "".
                    address.isoStateCode ?: address.region?.name ?: ""
                }
                "countryCode" -> (payload as PostalAddress).isoCountryCode
                "street" -> receiver as String?
                "city" -> (payload as PostalAddress).place?.name ?: ""
                "state" -> {
                    val address = payload as PostalAddress
                    // state uses the reverse order of stateCode: region name first, then the ISO
                    // code, then "".
                    address.region?.name ?: address.isoStateCode ?: ""
                }
                "country" -> (payload as PostalAddress).country?.name ?: ""
                "postalCode" -> (payload as PostalAddress).postcode?.name ?: ""
                else -> "?"
            }

            else -> when (result.groupValues[1]) {
                "streetName" -> receiver as String?
                "houseNumber" -> payload as String?
                else -> "?"
            }
        }
    }

    fun describeElements(builder: DescriptorBuilder) {
        when (caseId) {
            // Case 15 describes a sealed value as two elements: a "type" string and a contextual
            // "value" whose subclass descriptors come from the payload serializers.
            15 -> {
                BuiltinSerializers.stringSerializer(String.Companion)
                DescriptorBuilder.addElement(builder, "type", StringElementSerializer.descriptor)
                val sealed = receiver as SealedSerializer
                // The value descriptor is named after the base class's simple name. A base class
                // Shape gives "kotlinx.serialization.Sealed<Shape>".
                DescriptorBuilder.addElement(
                    builder,
                    "value",
                    DescriptorFactory.buildDescriptor(
                        "kotlinx.serialization.Sealed<" + sealed.baseClass.simpleName + ">",
                        ContextualKind,
                        arrayOf<Descriptor>(),
                        BoundFunction(payload as Array<ElementSerializer>, 29)
                    )
                )
                // The descriptor carries the sealed class's own annotations.
                builder.annotations = sealed.classAnnotations
            }

            else -> {
                // Case 16 adds one object-kind element per enum constant, in the order they appear
                // in values.
                val values = (receiver as EnumValuesSerializer).values
                val serialName = payload as String
                for (value in values) {
                    // A constant named RED under the serial name Color gives an element "RED"
                    // whose descriptor is named "Color.RED".
                    val descriptor = DescriptorFactory.buildDescriptor(
                        serialName + "." + value.name,
                        ObjectKind.INSTANCE,
                        arrayOf<Descriptor>(),
                        EmptyBuilder.INSTANCE
                    )
                    DescriptorBuilder.addElement(builder, value.name, descriptor)
                }
            }
        }
    }
}
