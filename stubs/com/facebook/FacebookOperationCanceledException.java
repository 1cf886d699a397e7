/* Stand-in for the Facebook SDK 3.x FacebookOperationCanceledException (that SDK's support-library dependencies aren't served;
 * sign-in is a service that is not rebuilt). */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
