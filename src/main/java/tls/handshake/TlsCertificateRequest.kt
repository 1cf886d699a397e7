/*
 * Packs many unrelated objects into one class: the tag chosen by each constructor decides what the
 * five untyped slots first to fifth hold, and every method casts the slots to the layout it
 * expects. Tag 16 is a TLS CertificateRequest message, either built directly or read by parse. Tag
 * 2 combines five co providers in a(); tags 3 and 4 copy an h0_2 or i0_2 into the slots the build
 * methods read; tag 11 fetches the current user's identity; tag 14 diffs a list against an
 * adapter; tag 15 names a SQL statement. Calling a method on an instance of another tag can throw
 * from those casts.
 */
package tls.handshake

import app.auth2.MsalAuthRepository
import app.auth2.CurrentUserStore
import app.holder.TypedHolder
import app.initializers.LazyInitializer
import app.login.CurrentUserErrorHandler
import app.login.CurrentUserFunction
import app.login.IdentityApi
import app.msal.OptionalMsalLogger
import app.params.AuthParamsFactory
import app.state.B2CAuthConfigAdapter
import app.sync2.CouchbaseSessionManager
import app.ui.adapter.DelegateAdapter
import com.google.android.material.datepicker.j_2
import app.oblanex.g0
import app.oblanex.q_2
import app.oblanex.z0_2
import database.dispatch.TaskDispatcher
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.Vector
import net.sqlcipher.database.SQLiteDatabase
import org.bouncycastle.tls.TlsProtocol
import org.bouncycastle.tls.TlsUtils
import org.bouncycastle.tls.TlsExtensionsUtils
import org.bouncycastle.tls.TlsFatalAlert
import app.security.g1_2
import app.security.h0_2
import app.security.h1_2
import app.security.i0_2
import app.security.j0_2
import app.security.k1_2
import app.security.l0_2
import app.security.l1_2
import app.security.m1_2
import app.security.n1_2
import app.security.t1_2
import app.security.y0_2

public class TlsCertificateRequest(tag: Int) : com.google.android.play.core.internal.co {

    // Kind of object this instance represents; decides how the five slots are read.
    @JvmField
    var tag: Int = tag
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null
    @JvmField
    var fifth: Any? = null

    /**
     * Creates tag 10 with every slot null, so the build methods report each required property as
     * missing until the public slots are assigned.
     */
    constructor() : this(10)

    /**
     * Tag 2: keeps five providers in argument order and calls none of them until a() runs.
     */
    constructor(d: com.google.android.play.core.internal.co, e: com.google.android.play.core.internal.cl<*>, k: com.google.android.play.core.internal.co, n: com.google.android.play.core.internal.co, p: com.google.android.play.core.internal.co) : this(2) {
        first = d
        second = e
        third = k
        fourth = n
        fifth = p
    }

    /**
     * Tag 3: copies fields a to e of the event into the slots in the order that buildEvent passes
     * them back to h0_2. The Int only separates this overload and is never read.
     */
    constructor(event: h0_2, ignored: Int) : this(3) {
        first = event.a
        second = event.b
        third = event.c
        fourth = event.d
        fifth = event.e
    }

    /**
     * Tag 4: makes the same copy for an i0_2, in the slot order that buildExecution reads.
     */
    constructor(application: i0_2, ignored: Int) : this(4) {
        first = application.a
        second = application.b
        third = application.c
        fourth = application.d
        fifth = application.e
    }

    /**
     * signature algorithms are mandatory in this form. Null throws TlsFatalAlert with code 80 before any
     * slot is written.
     */
    @Throws(TlsFatalAlert::class)
    constructor(
        requestContext: ByteArray?,
        signatureAlgorithms: Vector<*>?,
        signatureAlgorithmsCert: Vector<*>?,
        certificateAuthorities: Vector<*>?
    ) : this(
        requestContext,
        null,
        requireSignatureAlgorithms(signatureAlgorithms),
        signatureAlgorithmsCert,
        certificateAuthorities
    )

    /**
     * Tag 16 constructor that every other TLS form delegates to. Both checks run before any slot
     * is written, and only requestContext goes through TlsUtils.clone; certificateTypes and the
     * vectors are kept as passed.
     */
    constructor(
        requestContext: ByteArray?,
        certificateTypes: ShortArray?,
        signatureAlgorithms: Vector<*>?,
        signatureAlgorithmsCert: Vector<*>?,
        certificateAuthorities: Vector<*>?
    ) : this(16) {
        // A null context is allowed, but a 256-byte one fails isValidUint8 and throws.
        if (requestContext != null && !TlsUtils.isValidUint8(requestContext.size)) {
            throw IllegalArgumentException("'certificateRequestContext' cannot be longer than 255")
        }
        // Null skips the check; an empty array or one with 256 entries throws, so only 1 to 255
        // entries pass.
        if (certificateTypes != null && (certificateTypes.size < 1 || !TlsUtils.isValidUint8(certificateTypes.size))) {
            throw IllegalArgumentException("'certificateTypes' should have length from 1 to 255")
        }

        first = TlsUtils.clone(requestContext)
        second = certificateTypes
        third = signatureAlgorithms
        fourth = signatureAlgorithmsCert
        fifth = certificateAuthorities
    }

    /**
     * Form without a request context or signature_algorithms_cert, as parse builds it for versions
     * before TLS 1.3. Here signatureAlgorithms may be null.
     */
    constructor(
        certificateTypes: ShortArray?,
        signatureAlgorithms: Vector<*>?,
        certificateAuthorities: Vector<*>?
    ) : this(null as ByteArray?, certificateTypes, signatureAlgorithms, null, certificateAuthorities)

    /**
     * Tag 11: fifth is a Kotlin Lazy around LazyInitializer(this, 14), so nothing is built here.
     * fetchUserIdentity's first read of its value runs the initializer, which the default lazy
     * mode synchronizes.
     */
    constructor(
        currentUserRepository: CurrentUserStore,
        couchbaseSessionRepository: CouchbaseSessionManager,
        apilRetrofitBuilder: ApilRetrofitBuilder,
        membershipCardFetchUseCase: TypedHolder
    ) : this(11) {
        first = currentUserRepository
        second = couchbaseSessionRepository
        third = apilRetrofitBuilder
        fourth = membershipCardFetchUseCase
        fifth = lazy(LazyInitializer(this, 14))
    }

    /**
     * Tag 15: only first and fourth are set, and toString reads the SQL from fourth.
     */
    constructor(database: SQLiteDatabase, sql: String) : this(15) {
        first = database
        second = null
        fourth = sql
    }

    /**
     * Tag 12: the four arguments fill first to fourth, and fifth always gets
     * OptionalMsalLogger.DEFAULT.
     */
    constructor(
        msalAuthRepository: MsalAuthRepository,
        currentUserAuthMediator: TlsCertificateRequest,
        authParamsFactory: AuthParamsFactory,
        contextAwareAuthParamsFactory: j_2
    ) : this(12) {
        val optionalMsalLogger = OptionalMsalLogger.DEFAULT
        first = msalAuthRepository
        second = currentUserAuthMediator
        third = authParamsFactory
        fourth = contextAwareAuthParamsFactory
        fifth = optionalMsalLogger
    }

    constructor(event: h0_2) : this(event, 0)

    constructor(application: i0_2) : this(application, 0)

    /**
     * Tag 14 layout read by computeDiff: fifth is the adapter holding the old items and first is
     * the new list. The two dispatchers and the ArrayList fill second to fourth.
     */
    constructor(p: DelegateAdapter, d: List<*>, e: TaskDispatcher, k: TaskDispatcher, n: ArrayList<*>) : this(14) {
        fifth = p
        first = d
        second = e
        third = k
        fourth = n
    }

    /**
     * Only valid for tag 2. second and fourth go through com.google.android.play.core.internal.cm.c instead of having a() called on
     * them now.
     */
    override fun a(): Any {
        val value = (first as com.google.android.play.core.internal.co).a()
        val lazyFirst = com.google.android.play.core.internal.cm.c(second as com.google.android.play.core.internal.co)
        val value1 = (third as com.google.android.play.core.internal.co).a()
        val lazySecond = com.google.android.play.core.internal.cm.c(fourth as com.google.android.play.core.internal.co)
        val value2 = (fifth as com.google.android.play.core.internal.co).a()
        // Each a() result is cast to the type z0_2 takes, so a provider that yields anything else
        // throws ClassCastException here.
        return z0_2(value as q_2, lazyFirst, value1 as d8.o0_2, lazySecond, value2 as g0)
    }

    fun buildEvent(): h0_2 {
        // Names of all missing properties are collected before throwing, so one message lists them
        // all; for example, null first and third slots give "Missing required properties:
        // timestamp app".
        val missing = StringBuilder()

        // The cast to a nullable type also throws ClassCastException if the slot holds a value of
        // another type.
        if (first as Long? == null) {
            missing.append(" timestamp")
        }

        if (second as String? == null) {
            missing.append(" type")
        }

        if (third as l1_2? == null) {
            missing.append(" app")
        }

        if (fourth as m1_2? == null) {
            missing.append(" device")
        }

        if (!missing.toString().isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        // fifth is the only optional property here and may stay null.
        return h0_2(
                first as Long,
                second as String,
                third as l1_2,
                fourth as m1_2,
                fifth as n1_2?
        )
    }

    /**
     * Only first and fifth are required; second, third and fourth pass through as null when they
     * are unset.
     */
    fun buildExecution(): i0_2 {
        val missing = StringBuilder()

        if (first as k1_2? == null) {
            missing.append(" execution")
        }

        if (fifth as Int? == null) {
            missing.append(" uiOrientation")
        }

        if (!missing.toString().isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        return i0_2(
                first as k1_2,
                second as t1_2?,
                third as t1_2?,
                fourth as Boolean?,
                fifth as Int
        )
    }

    /**
     * Requires fourth and fifth; the first three slots are optional.
     */
    fun buildSignal(): j0_2 {
        val missing = StringBuilder()

        if (fourth as h1_2? == null) {
            missing.append(" signal")
        }

        if (fifth as t1_2? == null) {
            missing.append(" binaries")
        }

        if (!missing.toString().isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        return j0_2(
                first as t1_2?,
                second as g1_2?,
                third as y0_2?,
                fourth as h1_2,
                fifth as t1_2
        )
    }

    fun buildFrame(): l0_2 {
        val missing = StringBuilder()

        if (second as String? == null) {
            missing.append(" type")
        }

        if (third as t1_2? == null) {
            missing.append(" frames")
        }

        if (fifth as Int? == null) {
            missing.append(" overflowCount")
        }

        if (!missing.toString().isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        // The l0_2 constructor takes second before first, so the required type string comes from
        // second and the optional first slot goes in second position.
        return l0_2(
                second as String,
                first as String?,
                third as t1_2,
                fourth as g1_2?,
                fifth as Int
        )
    }

    /**
     * Requires every slot except third.
     */
    fun buildSymbol(): z8.o0_2 {
        val missing = StringBuilder()

        if (first as Long? == null) {
            missing.append(" pc")
        }

        if (second as String? == null) {
            missing.append(" symbol")
        }

        if (fourth as Long? == null) {
            missing.append(" offset")
        }

        if (fifth as Int? == null) {
            missing.append(" importance")
        }

        if (!missing.toString().isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        return z8.o0_2(
                first as Long,
                second as String,
                third as String?,
                fourth as Long,
                fifth as Int
        )
    }

    fun fetchUserIdentity(id: String?, highPriority: Boolean): io.reactivex.rxjava3.core.Single<*> {
        val result: io.reactivex.rxjava3.core.Single<*>
        // Fetches when id is non-empty or highPriority is set. A null or empty id with low
        // priority yields a failure response at once, without touching the lazy IdentityApi.
        if (!(id == null || id.length == 0) or highPriority) {
            // Reading the Lazy's value creates the IdentityApi on the first call, and later calls
            // reuse it.
            val user: io.reactivex.rxjava3.core.Single<IdentityModelResponse> = ((fifth as Lazy<*>).value as IdentityApi).user
            val errorHandler = CurrentUserErrorHandler(this, 1)
            // Errors from the user request reach CurrentUserErrorHandler as a side effect and
            // still propagate. A successful response then passes through the two
            // CurrentUserFunction maps in order.
            val withErrorHandler = io.reactivex.rxjava3.internal.operators.single.SingleDoOnError(user, errorHandler)
            val firstStep = CurrentUserFunction(this, 2)
            val afterFirstStep = io.reactivex.rxjava3.internal.operators.single.SingleMap(withErrorHandler, firstStep)
            val secondStep = CurrentUserFunction(this, 3)
            result = io.reactivex.rxjava3.internal.operators.single.SingleMap(afterFirstStep, secondStep)
        } else {
            result = io.reactivex.rxjava3.core.Single.just(IdentityModelResponse(success = false))
        }
        return result
    }

    /**
     * Non-null cast of third, so it throws for a pre-TLS 1.3 request that parse built without
     * signature algorithms.
     */
    fun getSignatureAlgorithms(): Vector<*> {
        return third as Vector<*>
    }

    // Myers diff between the adapter's current items and the new list; emits the result, then completes.
    fun computeDiff(emitter: io.reactivex.rxjava3.core.CompletableEmitter) {
        // The snake loops below advance only while callback.d on the current x and y returns true,
        // and the adapter and new list are read through callback.owner.
        val callback = B2CAuthConfigAdapter(this, emitter)
        val adapter = (callback.owner as TlsCertificateRequest).fifth
        // Null adapter items count as an empty old list.
        val oldSize = if ((adapter as DelegateAdapter).items == null) 0 else adapter.items!!.size
        val newSize = ((callback.owner as TlsCertificateRequest).first as List<*>).size
        val diagonals = ArrayList<y2.k_2>()
        val stack = ArrayList<y2.n_2>()
        // The first range covers the whole of both lists; in every range, a and b bound x and c
        // and d bound y.
        val initial = y2.n_2()
        initial.a = 0
        initial.b = oldSize
        initial.c = 0
        initial.d = newSize
        stack.add(initial)
        // Worked sizes: 3 old and 4 new items give max = (3 + 4 + 1) / 2 = 4 and an arraySize of 9
        // for both forward and backward.
        val max = (oldSize + newSize + 1) / 2
        val arraySize = max * 2 + 1
        val forward = p0.e_2(arraySize, 2)
        val backward = p0.e_2(arraySize, 2)
        // Range objects that yield no snake are parked here and reused for later left parts
        // instead of allocating new ones.
        val pool = ArrayList<y2.n_2>()
        // Depth-first: each popped range is searched for a middle snake, then split into the part
        // before it and the part after it, and both parts are pushed back. A range with no snake
        // is finished.
        while (!stack.isEmpty()) {
            val range = stack.removeAt(stack.size - 1)
            var snake: y2.o_2? = null
            run search@{
                // A range where range.b() or range.a() is below 1 skips the search and ends with
                // no snake.
                if (range.b() >= 1 && range.a() >= 1) {
                    val oldRangeSize = range.b()
                    val maxStep = (range.a() + oldRangeSize + 1) / 2
                    (forward.e as IntArray)[forward.d + 1] = range.a
                    (backward.e as IntArray)[backward.d + 1] = range.b
                    for (step in 0 until maxStep) {
                        // Overlap is tested in the forward pass only when the difference of
                        // range.b() and range.a() is odd, and in the backward pass only when it is
                        // even, so each step checks in exactly one pass.
                        val checkInForward = Math.abs(range.b() - range.a()) % 2 == 1
                        val forwardDelta = range.b() - range.a()
                        val minK = -step
                        var k = minK
                        while (true) {
                            if (k > step) {
                                snake = null
                                break
                            }
                            val startX: Int
                            var x: Int
                            // At k = -step the path can only come from diagonal k + 1, and at k =
                            // step only from k - 1. Otherwise it extends whichever neighbour
                            // reached further, and x moves by one when the path comes from k - 1.
                            if (k != minK && (k == step || forward.i(k + 1) <= forward.i(k - 1))) {
                                startX = forward.i(k - 1)
                                x = startX + 1
                            } else {
                                startX = forward.i(k + 1)
                                x = startX
                            }
                            // y follows from x and the diagonal: with range.a = 0, range.c = 0, k
                            // = -1 and x = 2, y is 3.
                            var y = x - range.a + range.c - k
                            val startY = if (step != 0 && x == startX) y - 1 else y
                            // Slides along matching items until the x or y bound of the range
                            // stops it.
                            while (x < range.b && y < range.d && callback.d(x, y)) {
                                x++
                                y++
                            }
                            (forward.e as IntArray)[forward.d + k] = x
                            if (checkInForward) {
                                val backwardK = forwardDelta - k
                                // The forward path has reached the backward path on the matching
                                // diagonal, so this is the middle snake; e = false marks it as
                                // found going forward.
                                if (backwardK >= minK + 1 && backwardK <= step - 1 && backward.i(backwardK) <= x) {
                                    val found = y2.o_2()
                                    found.a = startX
                                    found.b = startY
                                    found.c = x
                                    found.d = y
                                    found.e = false
                                    snake = found
                                    break
                                }
                            }
                            k += 2
                        }
                        if (snake != null) {
                            return@search
                        }
                        val checkInBackward = (range.b() - range.a()) % 2 == 0
                        val backwardDelta = range.b() - range.a()
                        k = minK
                        while (true) {
                            if (k > step) {
                                snake = null
                                break
                            }
                            val startX: Int
                            var x: Int
                            // Mirror of the forward choice: coming from diagonal k - 1 moves x
                            // back by one.
                            if (k != minK && (k == step || backward.i(k + 1) >= backward.i(k - 1))) {
                                startX = backward.i(k - 1)
                                x = startX - 1
                            } else {
                                startX = backward.i(k + 1)
                                x = startX
                            }
                            var y = range.d - (range.b - x - k)
                            val startY = if (step != 0 && x == startX) y + 1 else y
                            // Slides backwards while the items just before x and y match.
                            while (x > range.a && y > range.c && callback.d(x - 1, y - 1)) {
                                x--
                                y--
                            }
                            (backward.e as IntArray)[backward.d + k] = x
                            if (checkInBackward) {
                                val forwardK = backwardDelta - k
                                // Overlap found from the backward side; e = true marks the snake
                                // as found going backward, with its ends swapped into start and
                                // end.
                                if (forwardK >= minK && forwardK <= step && forward.i(forwardK) >= x) {
                                    val found = y2.o_2()
                                    found.a = x
                                    found.b = y
                                    found.c = startX
                                    found.d = startY
                                    found.e = true
                                    snake = found
                                    break
                                }
                            }
                            k += 2
                        }
                        if (snake != null) {
                            return@search
                        }
                    }
                }
                snake = null
            }
            val found = snake
            if (found != null) {
                if (found.a() > 0) {
                    val endY = found.d
                    val startY = found.b
                    val yDiff = endY - startY
                    val endX = found.c
                    val startX = found.a
                    val xDiff = endX - startX
                    diagonals.add(
                        if (yDiff != xDiff) {
                            if (found.e) {
                                y2.k_2(startX, startY, found.a())
                            } else if (yDiff > xDiff) {
                                y2.k_2(startX, startY + 1, found.a())
                            } else {
                                y2.k_2(startX + 1, startY, found.a())
                            }
                        } else {
                            y2.k_2(startX, startY, xDiff)
                        }
                    )
                }
                // The left part runs from the range start to the snake start; range itself is then
                // reused for the part from the snake end to the range end.
                val left = if (pool.isEmpty()) y2.n_2() else pool.removeAt(pool.size - 1)
                left.a = range.a
                left.c = range.c
                left.b = found.a
                left.d = found.b
                stack.add(left)
                range.b = range.b
                range.d = range.d
                range.a = found.c
                range.c = found.d
                stack.add(range)
            } else {
                pool.add(range)
            }
        }

        // Diagonals are collected in stack order, so they are sorted with y2.p_2.a before being
        // handed on.
        Collections.sort(diagonals, y2.p_2.a)

        // The result carries the callback, the sorted diagonals and both working arrays, and it is
        // passed to emitter.c before completion is signalled.
        emitter.c(y2.l_2(callback, diagonals, forward.e as IntArray, backward.e as IntArray))
        emitter.onComplete()
    }

    override fun toString(): String {
        // Every tag other than 15 falls back to the inherited toString.
        return when (tag) {
            15 -> "SQLiteDirectCursorDriver: " + fourth as String
            else -> super.toString()
        }
    }

    companion object {

        /**
         * Runs as an argument of the constructor delegation, so a null vector throws before the
         * tag 16 constructor starts. parse reports the same missing extension with 109 instead of
         * 80.
         */
        private fun requireSignatureAlgorithms(signatureAlgorithms: Vector<*>?): Vector<*> {
            if (signatureAlgorithms == null) {
                throw TlsFatalAlert(80.toShort(), "'signature_algorithms' is required", null)
            }
            return signatureAlgorithms
        }

        @JvmStatic
        @Throws(IOException::class)
        fun parse(context: org.bouncycastle.tls.TlsContext?, stream: InputStream?): TlsCertificateRequest {
            // context must not be null, and the negotiated version decides which wire layout is
            // read.
            val version = context!!.securityParametersHandshake.negotiatedVersion
            if (TlsUtils.isTLSv13(version)) {
                // TLS 1.3 layout: an opaque8 request context followed by an opaque16 block of
                // extensions.
                val requestContext = TlsUtils.readOpaque8(stream)
                val extensions = TlsProtocol.readExtensionsData13(13, TlsUtils.readOpaque16(stream))
                val signatureAlgorithmsData = TlsUtils.getExtensionData(extensions, TlsExtensionsUtils.EXT_signature_algorithms)
                val signatureAlgorithms: Vector<*>?
                if (signatureAlgorithmsData == null) {
                    signatureAlgorithms = null
                } else {
                    val input = ByteArrayInputStream(signatureAlgorithmsData)
                    signatureAlgorithms = TlsUtils.parseSupportedSignatureAlgorithms(input)
                    // assertEmpty rejects extension data that has bytes left over after the
                    // algorithm list.
                    TlsProtocol.assertEmpty(input)
                }
                if (signatureAlgorithms == null) {
                    throw TlsFatalAlert(109.toShort(), "'signature_algorithms' is required", null)
                }
                // signature_algorithms_cert is optional and stays null when the extension is
                // absent.
                var signatureAlgorithmsCert: Vector<*>? = null
                val signatureAlgorithmsCertData = TlsUtils.getExtensionData(extensions, TlsExtensionsUtils.EXT_signature_algorithms_cert)
                if (signatureAlgorithmsCertData != null) {
                    val input = ByteArrayInputStream(signatureAlgorithmsCertData)
                    signatureAlgorithmsCert = TlsUtils.parseSupportedSignatureAlgorithms(input)
                    TlsProtocol.assertEmpty(input)
                }
                val certificateAuthorities = TlsExtensionsUtils.getCertificateAuthoritiesExtension(extensions)
                return TlsCertificateRequest(requestContext, signatureAlgorithms, signatureAlgorithmsCert, certificateAuthorities)
            }
            // This layout holds certificate types, then signature algorithms only when TlsUtils.isSignatureAlgorithmsExtensionAllowed
            // allows them for this version, then a length-prefixed authorities block.
            val allowSignatureAlgorithms = TlsUtils.isSignatureAlgorithmsExtensionAllowed(version)
            // At least one certificate type must be present.
            val certificateTypes = TlsUtils.readUint8ArrayWithUint8Length(stream, 1)
            val signatureAlgorithms = if (allowSignatureAlgorithms) TlsUtils.parseSupportedSignatureAlgorithms(stream) else null
            val authoritiesData = TlsUtils.readOpaque16(stream)
            var certificateAuthorities: Vector<Any?>? = null
            // An empty authorities block leaves certificateAuthorities null rather than an empty
            // Vector.
            if (authoritiesData.size > 0) {
                val authorities = Vector<Any?>()
                val input = ByteArrayInputStream(authoritiesData)
                do {
                    // Each authority is an opaque16 DER blob of at least one byte, decoded to an
                    // X500Name and rejected unless its encoding is DER. The do-while loop runs
                    // until the block is consumed.
                    val derEncoding = TlsUtils.readOpaque16(input, 1)
                    val authority = org.bouncycastle.asn1.x500.X500Name.getInstance(TlsUtils.readASN1Object(derEncoding))
                    TlsUtils.requireDEREncoding(authority, derEncoding)
                    authorities.addElement(authority)
                } while (input.available() > 0)
                certificateAuthorities = authorities
            }
            // The three-argument constructor leaves the request context and
            // signature_algorithms_cert null.
            return TlsCertificateRequest(certificateTypes, signatureAlgorithms, certificateAuthorities)
        }
    }

}
