/* Stand-in for the Facebook SDK 3.x FacebookException (that SDK's support-library dependencies aren't served;
 * sign-in is a service that is not rebuilt). */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
