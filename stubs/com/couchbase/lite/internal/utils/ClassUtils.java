/* Stand-in for Couchbase Lite 3.x ClassUtils (com.couchbase.lite:couchbase-lite-android, not served
 * here): names an object for log lines by its class and identity hash. */
package com.couchbase.lite.internal.utils;

public final class ClassUtils {
    private ClassUtils() {}

    public static String objId(Object obj) {
        return obj == null ? "null" : obj.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }
}
