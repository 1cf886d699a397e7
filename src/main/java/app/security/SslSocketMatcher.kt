/*
 * Recognises SSL sockets by class-name prefix and wraps them in an OpenSslSocketAdapter. It also
 * implements Gson's ObjectConstructor and a statement handler. The identifier field, set by
 * whichever constructor was used, serves as the prefix for matching, the message of the construct
 * exception and the value that build wraps.
 */
package app.security

import app.datastore.AppHelper
import com.google.gson.internal.ObjectConstructor
import com.google.gson.JsonIOException
import java.io.File
import javax.net.ssl.SSLSocket
import net.sqlcipher.database.SQLiteDatabase
import telemetry.setup.Statement
import telemetry.setup.StatementHandler
import tls.OpenSslSocketAdapter
import tls.SocketAdapter
import tls.SocketAdapterFactory

class SslSocketMatcher : ObjectConstructor<Any>, StatementHandler, SocketAdapterFactory {

    @JvmField
    var identifier: String? = null

    override fun priority(): Int = 0

    /**
     * Binds the statement with null arguments through AppHelper.
     */
    override fun onStatement(statement: Statement) {
        AppHelper.bindArguments(statement, null)
    }

    /**
     * The adapter is built from the matching superclass rather than the socket's own class. A
     * hierarchy without it ends in AssertionError once superclass returns null.
     */
    override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
        val factory = OpenSslSocketAdapter.DEFAULT_FACTORY
        val socketClass: Class<*> = sslSocket.javaClass
        var current: Class<*> = socketClass
        // Walk up the hierarchy until the OpenSSL implementation class is found.
        while (current.simpleName != "OpenSSLSocketImpl") {
            current = current.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        return OpenSslSocketAdapter(current)
    }

    /**
     * Matches only classes inside the identifier package. With identifier "a.b", "a.b.X" matches
     * but "a.bc.X" does not; a null identifier makes the prefix "null.".
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket.javaClass.name.startsWith("$identifier.")
    }

    public override fun getIdentifier(): String? {
        return identifier
    }

    public override fun construct(): Any {
        throw JsonIOException(identifier)
    }

    /**
     * Throws IllegalStateException naming identifier when it is null; otherwise wraps identifier
     * in IdentifierValue.
     */
    fun build(): IdentifierValue {
        val missing = if (identifier == null) " identifier" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return IdentifierValue(identifier)
    }

    /**
     * Only the value 2 sets identifier, to the simple class name SslSocketMatcher. Any other value
     * leaves it null, as does the two-Int constructor.
     */
    constructor(j: Int) {
        when (j) {
            2 -> {
                identifier = SslSocketMatcher::class.java.simpleName
            }

            else -> {}
        }
    }

    constructor(query: String) {
        identifier = query
    }

    constructor() {
        identifier = "com.google.android.gms.org.conscrypt"
    }

    constructor(j: Int, k: Int) {
    }

    companion object {
        /**
         * Deletes the database's backing file unless its path is ":memory:" in any letter case, or
         * blank after trimming control and space characters. Any exception is swallowed.
         */
        @JvmStatic
        fun deleteDatabaseFile(dbFile: SQLiteDatabase) {
            val path: String = dbFile.q
            if (path.equals(":memory:", ignoreCase = true) || path.trim { it <= ' ' }.isEmpty()) {
                return
            }
            try {
                File(path).delete()
            } catch (ignored: Exception) {
                ignored.message
            }
        }
    }
}
