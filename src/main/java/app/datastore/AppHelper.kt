/*
 * Gathers many unrelated callback implementations on one class. Many interface methods are empty
 * or return their input. The working ones cover a bitmap pool that never reuses bitmaps, a SQLite
 * open helper factory, a list preference summary, rotating file logging, serving bundled fonts to
 * a WebView, zero-padding membership numbers, card shadow padding and reflective view flag writes.
 * The companion adds static helpers for dispatching lifecycle events, choosing a certificate
 * transparency policy from a certificate's validity span, and binding SQL arguments. Shared state
 * consists of the companion's cached reflection field with its ready flag, and FileLog's lock and
 * current log file, which every log call reads and updates under that lock.
 */
package app.datastore

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Spannable
import android.text.TextUtils
import android.text.method.KeyListener
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import cardview.ShadowDrawable
import cardview.ShadowPadding
import com.couchbase.lite.ConflictHandler
import com.couchbase.lite.Document
import com.couchbase.lite.MutableDocument
import ct.PolicyResult
import security.ct.SctResult
import security.ct.SctTrustedLogs
import security.ct.TooFewTrustedScts
import dates.MonthDifference
import errors.ErrorReporter
import events.OpenEvent
import framework.FrameworkOpenHelper
import app.holder.TaggedHolder
import java.io.FileWriter
import java.io.InputStream
import java.io.PrintWriter
import java.lang.reflect.Field
import java.security.InvalidAlgorithmParameterException
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.Vector
import keys.CacheKeyUpdater
import kotlin.math.ceil
import launch.OpenListener
import logging.FileLog
import logsink.LogWriter
import net.norrorel.sdk.common.callbacks.OnOpenCallback
import org.threeten.bp.ZonedDateTime
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import progress.ProgressListener
import recycling.TrimCallback
import app.resources.StringResources as Strings
import settings.SummaryProvider
import signals.SignalHandler
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as OpenHelperConfiguration
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as OpenHelperFactory
import androidx.sqlite.db.SupportSQLiteProgram as SqliteProgram
import staticcontent.PageListener
import app.staticcontent.RequestInterceptor
import streams.Closeables
import swipe.CardStackListener
import swipe.SwipeDirection
import tree.TreeCursor
import tree.TreeFunctions
import tree.TreeNode

class AppHelper : SummaryProvider, CacheKeyUpdater, OpenHelperFactory, OnOpenCallback,
    androidx.compose.ui.platform.m_2, BitmapPool, TrimCallback, LogWriter, CardStackListener,
    ConflictHandler, ProgressListener, RequestInterceptor, PageListener, OpenListener, SignalHandler {

    /**
     * Only validates its arguments: identities must be non-empty, a non-null binders vector must
     * match identities in size, and bindersSize must be zero or more exactly when binders is
     * present. For example, binders = null with bindersSize = -1 passes, while binders = null with
     * bindersSize = 0 throws IllegalArgumentException, as does a present binders with bindersSize
     * = -1.
     */
    constructor(identities: Vector<*>, binders: Vector<*>?, bindersSize: Int) {
        if (identities.isEmpty()) {
            throw IllegalArgumentException("'identities' cannot be null or empty")
        }
        if (binders != null && identities.size != binders.size) {
            throw IllegalArgumentException("'binders' must be the same length as 'identities' (or null)")
        }
        if ((binders != null) != (bindersSize >= 0)) {
            throw IllegalArgumentException("'bindersSize' must be >= 0 iff 'binders' are present")
        }
    }

    constructor(context: Context) {
        context.applicationContext
    }

    constructor(values: IntArray, animator: ValueAnimator)

    constructor()

    @Suppress("UNUSED_PARAMETER")
    fun wrapKeyListener(listener: KeyListener): KeyListener
    {
        return listener
    }

    @Suppress("UNUSED_PARAMETER")
    fun wrapInputConnection(connection: InputConnection, info: EditorInfo): InputConnection
    {
        return connection
    }

        override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {}

        /**
         * Recycles the bitmap at once instead of keeping it, so the pool holds nothing and every
         * get below allocates.
         */
        override fun put(bitmap: Bitmap) {
            bitmap.recycle()
        }

        /**
         * Allocates a new bitmap on each call and reuses nothing; Bitmap.createBitmap throws
         * IllegalArgumentException when width or height is zero or negative.
         */
        override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return Bitmap.createBitmap(width, height, config)
        }


        /**
         * Behaves the same as get, returning a freshly allocated bitmap rather than one handed
         * back through put.
         */
        override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            return Bitmap.createBitmap(width, height, config)
        }

        /**
         * Builds a new FrameworkOpenHelper per call from the configuration's context, name,
         * callback, no-backup-directory flag and data-loss-on-recovery flag.
         */
        override fun create(configuration: OpenHelperConfiguration): OpenHelper {
            return FrameworkOpenHelper(
                configuration.context,
                configuration.name,
                configuration.callback,
                configuration.useNoBackupDirectory,
                configuration.allowDataLossOnRecovery
            )
        }

        override fun provideSummary(preference: Preference): CharSequence? {
            // Works only for ListPreference; any other Preference type fails this cast with
            // ClassCastException.
            val lp = (preference as ListPreference)
            var summary: String? = lp.entry?.toString()
            // TextUtils.isEmpty is true both when no entry is selected (null) and when the entry
            // text is empty, and either case shows the not_set string instead.
            if (TextUtils.isEmpty(summary)) {
                summary = lp.c.getString(Strings.not_set)
            }
            return summary
        }

        override fun clearMemory() {}

        override fun onEvent(code: Int, payload: Any?) {
            if (code == 6 || code == 7 || code == 8) {
                payload as Throwable?
            }
        }

        /**
         * Answers true for every conflict, whether or not a stored document exists (it may be
         * null).
         */
        override fun handle(p0: MutableDocument, document: Document?): Boolean {
            return true
        }

        /**
         * Appends one timestamped line to the current FileLog file and rotates to a single backup
         * file once maxLines lines have been written; when FileLog.current is null the message is
         * dropped.
         */
        override fun log(message: String) {
            // The whole write, rotation included, holds FileLog.lock, so two log calls cannot
            // interleave lines or rotate the same file twice.
            synchronized(FileLog.lock) {
                val logFile = FileLog.current
                if (logFile != null) {
                    val directory = logFile.directory
                    directory.mkdirs()
                    val currentFile = logFile.currentFile
                    // The writer is opened lazily in append mode, so an existing current file
                    // keeps its earlier lines.
                    if (logFile.writer == null) {
                        logFile.writer = PrintWriter(FileWriter(currentFile, true))
                    }
                    // Each line is the formatter's timestamp, a colon and two spaces, the message,
                    // then a line break; the timestamp is taken before any rotation below.
                    val time = ZonedDateTime.now()
                    val builder = StringBuilder(logFile.formatter.format(time))
                    builder.append(":  ")
                    builder.append(message)
                    builder.appendLine()
                    // Rotate to the previous file once the line limit is reached.
                    if (logFile.lineCount >= logFile.maxLines) {
                        // Rotation closes the writer, replaces the previous file with the current
                        // one, resets the count and reopens a fresh current file. With maxLines =
                        // 1000, the call that finds lineCount at 1000 rotates first, so its line
                        // becomes the first of the new file and lineCount ends at 1.
                        logFile.writer?.flush()
                        logFile.writer?.let { Closeables.closeQuietly(it) }
                        logFile.writer = null
                        val previousFile = logFile.previousFile
                        previousFile.delete()
                        currentFile.renameTo(previousFile)
                        logFile.writer = null
                        logFile.lineCount = 0L
                        directory.mkdirs()
                        if (logFile.writer == null) {
                            logFile.writer = PrintWriter(FileWriter(currentFile, true))
                        }
                    }
                    logFile.writer?.write(builder.toString())
                    logFile.writer?.flush()
                    // lineCount counts log calls, not line breaks, so a message containing
                    // newlines still counts as one line.
                    logFile.lineCount += 1L
                }
            }
        }

        override fun trimMemory(level: Int) {}

        // Serves bundled .ttf fonts from the assets "fonts" folder.
        override fun interceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            // Returns null, which lets the WebView load the request normally, unless the last URL
            // path segment ends with .ttf and a file of exactly that name is listed under
            // assets/fonts. A request ending in /Body.ttf is served from fonts/Body.ttf, while
            // Body.TTF or a name missing from the folder falls through.
            val context = view.context
            var lastPathSegment = request.url.lastPathSegment
            var response: WebResourceResponse? = null
            if (lastPathSegment != null) {
                if (!lastPathSegment.endsWith(".ttf")) {
                    lastPathSegment = null
                }
                if (lastPathSegment != null) {
                    val fonts = context.assets.list("fonts")
                    // A null listing from AssetManager.list is treated as an empty folder.
                    if (!(fonts ?: arrayOf()).contains(lastPathSegment)) {
                        lastPathSegment = null
                    }
                    if (lastPathSegment != null) {
                        val stream: InputStream? = context.assets.open("fonts/" + lastPathSegment)
                        if (stream != null) {
                            // The asset stream is handed unread to the WebView, which reads the
                            // font from it, labelled application/stream with utf-8 encoding.
                            response = WebResourceResponse("application/stream", "utf-8", stream)
                        }
                    }
                }
            }
            return response
        }

        override fun release() {}

        override fun onCardAppeared(view: View, position: Int) {}

        override fun onCardCanceled() {}

        override fun onCardDisappeared(view: View, position: Int) {}

        override fun onCardDragging(direction: SwipeDirection, ratio: Float) {}

        override fun onCardRewound() {}

        override fun onCardSwiped(direction: SwipeDirection) {}

        override fun onFinish() {}

        override fun onOpen(event: OpenEvent) {
            throw NullPointerException()
        }

        override fun onWebViewOpened() {}

    /**
     * Left-pads with zeros to exactly 9 characters: "12345" gets 4 zeros and becomes "000012345",
     * a 9-character value comes back unchanged and an empty string becomes nine zeros. Characters
     * are not checked to be digits.
     */
    fun padMembershipNumber(membershipNumber : String) : String? {
            var paddedMembershipNumber : String = membershipNumber
            val requiredLength = 9
            if (paddedMembershipNumber.length < requiredLength){
                val deficiency = requiredLength - paddedMembershipNumber.length
                for(i in 0 until deficiency){
                    paddedMembershipNumber = "0"+paddedMembershipNumber
                }
                return paddedMembershipNumber
            }
            else if (paddedMembershipNumber.length > requiredLength){
                // Longer input is reported through ErrorReporter with this helper passed along,
                // and the caller gets null; the exception never leaves the method.
                val errorMsg = "The membership number is too long! Maximum length is $requiredLength digits!"
                try{
                    throw InvalidAlgorithmParameterException(errorMsg)
                }catch (e : InvalidAlgorithmParameterException){
                    ErrorReporter.report(e, this, "Error while checking '$paddedMembershipNumber' length")
                    return null
                }
            }
            return paddedMembershipNumber
        }

        @Suppress("UNUSED_PARAMETER")
        fun handleSpannable(spannable: Spannable): Boolean {
            return false
        }

        fun setCompatPadding(useCompatPadding: Boolean) {

        }

        fun updateCardElevation(base: TaggedHolder, elevation: Float) {
            // base.primary must be a ShadowDrawable and base.secondary a CardView, otherwise these
            // casts throw ClassCastException.
            val background = (base.primary as ShadowDrawable)
            val useCompatPadding = (base.secondary as CardView).useCompatPadding
            val preventCornerOverlap = base.preventCornerOverlap

            // The drawable is updated, its bounds recomputed and it is redrawn only when the
            // elevation, compat padding or corner-overlap setting changed, so repeated calls with
            // the same values cause no redraw.
            if (elevation != background.elevation || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
                background.elevation = elevation
                background.useCompatPadding = useCompatPadding
                background.preventCornerOverlap = preventCornerOverlap
                background.updateBounds(null)
                background.invalidateSelf()
            }

            // Without compat padding the content gets no extra padding and the shadow padding
            // below is skipped.
            if (!(base.secondary as CardView).useCompatPadding) {
                base.setContentPadding(0, 0, 0, 0)
                return
            }

            // Reads back from the drawable, so the padding uses the elevation just applied above
            // together with the drawable's current radius.
            val shadowBackground = (base.primary as ShadowDrawable)
            val e2 = shadowBackground.elevation
            val r = shadowBackground.radius

            // ceil rounds each padding up to whole pixels (3.2 becomes 4), so content padding is
            // at least the computed shadow size; left and right share one value, top and bottom
            // another.
            val hPadding = ceil(ShadowPadding.horizontalPadding(e2, r, base.preventCornerOverlap)).toInt()
            val vPadding = ceil(ShadowPadding.verticalPadding(e2, r, base.preventCornerOverlap)).toInt()
            base.setContentPadding(hPadding, vPadding, hPadding, vPadding)
        }

        /**
         * Writes View.mViewFlags by reflection. The field is looked up once and cached in the
         * companion; if the lookup fails the ready flag is still set, so later calls do nothing.
         */
        fun setViewFlags(view: View, viewFlag: Int) {
            if (!viewFlagsFieldReady) {
                try {
                    viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                    viewFlagsField!!.isAccessible = true
                } catch (ex: NoSuchFieldException) {
                }

                viewFlagsFieldReady = true
            }

            if (viewFlagsField != null) {
                try {
                    val flags = viewFlagsField!!.getInt(view)
                    // Keeps every current flag bit except those in the 0xc mask, then ORs in
                    // viewFlag; an IllegalAccessException leaves the view untouched.
                    viewFlagsField!!.setInt(view, viewFlag or (flags and 0xc.inv()))
                } catch (ignore: IllegalAccessException) {
                }
            }
        }

    companion object {

        @JvmField
        var instance: AppHelper? = null

        /**
         * Cached reflective handle to View.mViewFlags; stays null when the field could not be
         * found.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Set after the first lookup attempt, successful or not, so setViewFlags does not repeat
         * the lookup.
         */
        @JvmField
        var viewFlagsFieldReady = false

        /**
         * Events reach only activities whose lifecycle is a LifecycleRegistry; any other activity
         * is skipped without notice.
         */
        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, e: Lifecycle.Event) {
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    (lifecycle as LifecycleRegistry).handleLifecycleEvent(e)
                }
            }
        }


        @JvmStatic
        fun registerLifecycleFragment(activity: Activity) {
            // The served lifecycle library registers its activity callbacks from API 29 and adds
            // its report fragment once (by tag), attached at once.
            ReportFragment.injectIfNeededIn(activity)
        }

        /**
         * Computes whole months between notBefore and notAfter, plus whether leftover days remain,
         * and compares the count of SctResult values with the number required for that span.
         */
        @JvmStatic
        fun chooseSctPolicy(cert: X509Certificate, orderedScts: LinkedHashMap<String, *>): PolicyResult {

            val startCal = Calendar.getInstance()
            startCal.time = cert.notBefore
            val endCal = Calendar.getInstance()
            endCal.time = cert.notAfter

            // Both calendars use the default time zone, so the year, month and day fields compared
            // below follow the device zone; an end before the start counts as 0 months without
            // extra days.
            val compared = endCal.compareTo(startCal)
            val monthDiff: MonthDifference
            if (compared < 0) {
                monthDiff = MonthDifference(0, false)
            } else {
                val yearDiff = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)
                val monthsBetween = endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH)
                val dayDiff = endCal.get(Calendar.DAY_OF_MONTH) - startCal.get(Calendar.DAY_OF_MONTH)
                // A negative day difference means the last month is incomplete and is dropped.
                // Starting on day 20 and ending on day 10 of the month 27 months later gives 27 -
                // 1 = 26 months with extra days.
                val realMonthDiff = yearDiff * 12 + monthsBetween - (if (dayDiff < 0) 1 else 0)
                val realDayDiff = dayDiff != 0
                monthDiff = MonthDifference(realMonthDiff, realDayDiff)
            }

            val fqMonths = monthDiff.months
            val carry = monthDiff.hasExtraDays

            // Longer-lived certificates need more valid SCTs.
            val requiredNumValidScts = when {
                // Above 39 months, or exactly 39 with extra days, needs 5; above 27, or 27 with
                // extra days, needs 4; 15 or more needs 3; shorter needs 2. The 26-month example
                // needs 3, exactly 27 months to the same day needs 3, and one day more needs 4.
                fqMonths > 39 || (fqMonths == 39 && carry) -> 5
                fqMonths > 27 || (fqMonths == 27 && carry) -> 4
                fqMonths >= 15 -> 3
                else -> 2
            }

            val actualNumValidScts =
                if (orderedScts.isEmpty()) 0 else orderedScts.values.filterIsInstance<SctResult>().size

            // Having exactly the required number is enough for SctTrustedLogs.
            return if (actualNumValidScts < requiredNumValidScts) {
                TooFewTrustedScts(requiredNumValidScts, orderedScts)
            } else SctTrustedLogs(orderedScts)
        }

        @JvmStatic
        fun bindArguments(statement : SqliteProgram , bindArgs: Array<out Any?>?){
            if (bindArgs == null) return

            bindArgs.forEachIndexed { index, arg ->
                val position = index + 1
                when (arg) {
                    // Float is widened to double, Int, Short and Byte to long, and Boolean becomes
                    // 1 or 0. Any other type, such as Char, throws IllegalArgumentException with
                    // earlier positions already bound.
                    null -> statement.bindNull(position)
                    is ByteArray -> statement.bindBlob(position, arg)
                    is Float -> statement.bindDouble(position, arg.toDouble())
                    is Double -> statement.bindDouble(position, arg)
                    is Long -> statement.bindLong(position, arg)
                    is Int -> statement.bindLong(position, arg.toLong())
                    is Short -> statement.bindLong(position, arg.toLong())
                    is Byte -> statement.bindLong(position, arg.toLong())
                    is String -> statement.bindString(position, arg)
                    is Boolean -> statement.bindLong(position, if (arg) 1L else 0L)
                    else -> {
                        throw IllegalArgumentException(
                            "Cannot bind $arg at index $position Supported types: Null, ByteArray, Float, Double, Long, " +
                                "Int, Short, Byte, String")
                    }
                }
            }
        }

        @JvmStatic
        fun TreeCursor.lastAncestor(): TreeNode =
            generateSequence(findNode(startNodeId, true), TreeFunctions.nextNode).last()
    }
}
