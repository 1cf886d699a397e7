package logging2

/**
 * Subclass of [Logger] that forwards all log operations to [delegate], if one is set.
 */
public abstract class DelegatingLogger protected constructor(): Logger() {
    /**
     * The delegate logger that is used to perform all of the actual log operations.
     */
    public var delegate: Logger? = null
    public var extra: Any? = null

    /**
     * Level methods skip this logger's isLoggable and prepareLog; filtering is left to the
     * delegate.
     */
    public override fun d(message: String, t: Throwable?) {
        delegate?.d(message, t)
    }

    public override fun e(message: String, t: Throwable?) {
        delegate?.e(message, t)
    }

    public override fun v(message: String, t: Throwable?) {
        delegate?.v(message, t)
    }

    public override fun w(message: String, t: Throwable?) {
        delegate?.w(message, t)
    }

    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Sets the tag on the delegate's thread-local so its prepareLog picks it up. With no
        // delegate the message and tag are dropped.
        tag?.let { delegate?.explicitTag?.set(it) }
        log(priority, message, t)
    }
    public override fun log(priority: Int, message: String, t: Throwable?) {
        delegate?.log(priority, message, t)
    }
}
