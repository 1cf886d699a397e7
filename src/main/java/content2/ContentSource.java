package content2;

/**
 * Possible sources of content.
 */
public enum ContentSource {
    /**
     * Content from Assets
     */
    CONTENT_ASSETS,
    /**
     * Declaration order fixes ordinal() and values(), so adding a constant before an existing one
     * shifts every later ordinal.
     */
    CONTENT_COUCHBASE_TRANSLATED,
    CONTENT_FROM_COUCHBASE_ATTACHMENT
}
