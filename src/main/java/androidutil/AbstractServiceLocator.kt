/*
 * Groups static Android helpers in a companion object alongside an abstract ComponentContainer
 * whose lookups resolve through providers that subclasses supply. The only shared state is the
 * pair of reflection results cached by isTraceEnabled, which are filled on the first reflective
 * lookup and reused afterwards. Edge-effect helpers switch behaviour on the SDK level. Cursor
 * helpers retry a failed lookup with a backtick-quoted column name. View lookups search only a
 * group's children, and the list helpers cast elements to ItemDiffCallback before handing them to
 * DelegateAdapter.
 */
package androidutil

import app.ui.adapter.DelegateAdapter
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.lifecycle.ViewModel
import com.google.firebase.components.ComponentContainer
import app.diff.ItemDiffCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.EdgeEffectCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgument
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private const val VIEW_MODEL_SCOPE_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

abstract class AbstractServiceLocator : ComponentContainer {

    companion object {

        /**
         * Cached by isTraceEnabled on its first reflective lookup; while it is null, the direct
         * Trace.isEnabled() call is tried first, and traceTagAppValue stays 0 until the field
         * lookup succeeds.
         */
        var isTagEnabledMethod: Method? = null
        var traceTagAppValue: Long = 0

        fun isTraceEnabled(): Boolean {
            try {
                // Trace.isEnabled() may be unavailable; reflection is used as a fallback.
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }

            // Reached when Trace.isEnabled() is missing or once the method is cached; the field
            // and method are looked up together so later calls reuse both.
            try {
                if (isTagEnabledMethod == null) {
                    // Look up Trace.TRACE_TAG_APP and Trace.isTagEnabled() by reflection.
                    traceTagAppValue = Trace::class.java.getField("TRACE_TAG_APP")
                        .getLong(null /* static */)
                    isTagEnabledMethod =
                        Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                // Call Trace.isTagEnabled() for TRACE_TAG_APP using reflection:
                return isTagEnabledMethod!!.invoke(null /* static */, traceTagAppValue) as Boolean
            } catch (e: Exception) {
                // Any other failure, such as a missing field or method, ends in false; only an
                // exception thrown inside isTagEnabled propagates, unwrapped when it is a
                // RuntimeException and wrapped otherwise.
                if (e is InvocationTargetException) {
                    when (val target = e.cause) {
                        is RuntimeException ->
                            throw target
                        else ->
                            throw RuntimeException(target)
                    }
                }
            }
            return false
        }

        fun onPullDistance(
            edgeEffect: EdgeEffect,
            deltaDistance: Float,
            displacement: Float,
        ): Float {
            // From Android S the edge effect reports how much of the pull it consumed; earlier
            // releases apply the pull and report the whole deltaDistance, so 12f in gives 12f
            // back.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement)
            } else {
                EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }
        }

        fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectCompat.getDistance(edgeEffect)
            } else {
                // Before Android S no stretch distance is read, so callers always see 0 here.
                0.0f
            }
        }

        fun shouldConsumeFlags(
            ctrlFlags: Int,
            ctrlInBoundarySides: Int,
            scrollingType: Int,
            scrollType: Int,
        ): Boolean {
            // True when either type is 1 or 2, or is 4 while its paired value is not 2; for
            // example, scrollingType 4 with ctrlFlags 2 and scrollType 0 gives false, while
            // ctrlFlags 3 gives true.
            return scrollingType == 1 ||
                scrollingType == 2 ||
                (scrollingType == 4 && ctrlFlags != 2) ||
                scrollType == 1 ||
                scrollType == 2 ||
                (scrollType == 4 && ctrlInBoundarySides != 2)
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            // Goes through the backtick retry, so only a column missing under both spellings
            // throws.
            val index = getColumnIndexSafe(cursor, name)
            if (index >= 0) {
                return index
            }

            var availableColumns: String
            try {
                // The column list only feeds the error message, so a null array or a failing
                // cursor falls back to "unknown" rather than replacing the missing-column error.
                availableColumns = cursor.columnNames?.joinToString() ?: "unknown"
            } catch (e: Exception) {
                availableColumns = "unknown"
            }

            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: $availableColumns",
            )
        }

        fun getColumnIndexSafe(cursor: Cursor, name: String): Int {
            val index = cursor.getColumnIndex(name)
            if (index >= 0) {
                return index
            }

            // Retries with the name wrapped in backticks, so id becomes `id`; any negative result
            // from the retry is normalised to -1.
            val reEncodedName = "`$name`"
            val indexRetry = cursor.getColumnIndex(reEncodedName)
            if (indexRetry < 0) {
                return -1
            } else {
                return indexRetry
            }
        }

        fun getViewModelScope(viewModel: ViewModel): CoroutineScope {
            // The scope is kept on the view model under VIEW_MODEL_SCOPE_KEY and cancelled when
            // the view model is cleared.
            return viewModel.viewModelScope
        }

        @JvmStatic
        fun <T : View> findDescendantView(view: View, id: Int): T? {
            // Only the children's subtrees are searched and never the view itself, so a view that
            // is not a group yields null.
            if (view !is ViewGroup) {
                return null
            }

            val group = view as ViewGroup
            val count = group.childCount
            var i = 0
            while (i < count) {
                // findViewById checks the child and its own descendants, and the first match in
                // child order wins.
                val descendant = group.getChildAt(i).findViewById<T?>(id)
                if (descendant != null) {
                    return descendant
                }
                i++
            }
            return null
        }

        /**
         * Both wrappers share the children-only search of findDescendantView.
         */
        @JvmStatic
        fun <T : View> findChildViewById(view: View, id: Int): T? = findDescendantView(view, id)

        @JvmStatic
        fun findById(view: View, id: Int): View? = findDescendantView(view, id)

        fun setTintCompat(drawable: Drawable?, color: Int) {
            // A null drawable is ignored rather than raising an error.
            drawable?.let { DrawableCompat.setTint(it, color) }
        }

        fun setTintListCompat(drawable: Drawable?, tint: ColorStateList?) {
            drawable?.let { DrawableCompat.setTintList(it, tint) }
        }

        fun setTintModeCompat(drawable: Drawable?, tintMode: PorterDuff.Mode?) {
            drawable?.let { DrawableCompat.setTintMode(it, tintMode) }
        }

        fun sortItems(delegateAdapter: DelegateAdapter, list: List<*>) {
            // Every element must implement ItemDiffCallback, because both comparators cast the old
            // and new items; any other element throws ClassCastException when it is compared.
            delegateAdapter.sortBy(
                list,
                { old, new -> (old as ItemDiffCallback).areItemsTheSame(new as ItemDiffCallback) },
                { old, new -> (old as ItemDiffCallback).areContentsTheSame(new as ItemDiffCallback) },
            )
        }

        fun submitItems(delegateAdapter: DelegateAdapter, list: List<*>) {
            // Submitting performs the same sorted update as sortItems.
            sortItems(delegateAdapter, list)
        }

        fun toHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (i in bytes.indices) {
                // Each byte becomes two lowercase hex digits, with negatives taken as unsigned, so
                // bytes 10 and -1 give 0aff; the builder is sized to that exact length.
                sb.append(String.format("%02x", bytes.get(i)))
            }
            return sb.toString()
        }

        fun toLongArray(set: Serializable): LongArray? {
            if (set is IntArray) {
                // Int values are widened into a new array, a LongArray is returned as the same
                // instance, and any other Serializable gives null.
                return set.indices.map { set[it].toLong() }.toLongArray()
            }
            if (set is LongArray) {
                return set
            }

            return null;
        }

        // Keys whose argument is present, not nullable and has no default, filtered by the predicate.
        fun getMissingArguments(
            arguments: LinkedHashMap<String, NavArgument?>,
            predicate: (String) -> Boolean,
        ): ArrayList<String> {
            // The insertion-ordered map keeps the arguments' original key order in the result.
            val keyToName: MutableMap<String, NavArgument?> = linkedMapOf()

            for ((key, value) in arguments) {
                if (value != null && !value.isNullable && !value.isDefaultValuePresent) {
                    keyToName[key] = value
                }
            }
            // The predicate runs after the nullable and default checks, so it only sees keys that
            // already passed them.
            return keyToName.keys.filter(predicate).toCollection(ArrayList<String>())
        }
    }

    override fun <T> setOf(clazz: Class<T>): Set<T> {
        // Both lookups defer to the container's providers; get returns null when no provider
        // exists for the class, while setOf expects setOfProvider to return one.
        return setOfProvider(clazz).get()
    }

    override fun <T> get(clazz: Class<T>): T? {
        return getProvider(clazz) ?.get();
    }

    abstract fun filterByName(list: List<*>, name: String?): List<*>
}
