/*
 * Lists four membership states: member, non-member, guest and none.
 */
package app.auth2;

public enum MembershipState {
    MEMBER,
    NOT_MEMBER,
    GUEST,
    NONE;
}
