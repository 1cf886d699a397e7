/*
 * Stateless AuthResult subtype, shared through its single INSTANCE.
 */
package app.auth2;

public final class NoOpResult extends AuthResult {

    public static final NoOpResult INSTANCE = new NoOpResult();
}
