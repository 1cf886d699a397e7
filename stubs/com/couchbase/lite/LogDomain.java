/* Stand-in for Couchbase Lite 3.x LogDomain (com.couchbase.lite:couchbase-lite-android, not served
 * here): the log domain that InternalReplicator names. */
package com.couchbase.lite;

public enum LogDomain { REPLICATOR }
