/* Stand-in for Couchbase Lite 3.x C4Replicator (com.couchbase.lite:couchbase-lite-android, not
 * served here), the handle of the native replicator: there is no native layer here, so it is a
 * plain type that InternalReplicator can hold. */
package com.couchbase.lite.internal.core;

public class C4Replicator {
}
