/* Stand-in for the Facebook SDK 3.x FacebookAuthorizationException (that SDK's support-library dependencies aren't served;
 * sign-in is a service that is not rebuilt). */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
