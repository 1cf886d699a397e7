/* Stand-in for the Facebook SDK 3.x WebDialog feed dialog (posting is a service that is not
 * rebuilt): showing it completes at once with an error, as nothing can be posted. */
package com.facebook.widget;

import android.content.Context;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    public interface OnCompleteListener {
        void onComplete(android.os.Bundle values, FacebookException error);
    }

    private final OnCompleteListener listener;

    WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onComplete(null, new FacebookException("Facebook posting is not available"));
        }
    }

    public static class FeedDialogBuilder {
        private String caption;
        private String link;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session) {
        }

        public FeedDialogBuilder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public FeedDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}
