/* Stand-in for Couchbase Lite 3.x internal logging (com.couchbase.lite:couchbase-lite-android, not
 * served here): hands debug lines on to Android's log, tagged with the domain. */
package com.couchbase.lite.internal.support;

import com.couchbase.lite.LogDomain;

public final class Log {
    private Log() {}

    public static void d(LogDomain domain, String message) {
        android.util.Log.d("CouchbaseLite/" + domain, message);
    }
}
