// Stand-in for the Twitter Kit tweet composer (com.twitter.sdk.android.tweetcomposer), which no
// reachable registry serves. It opens the public web tweet intent with the text and link; the
// user finishes the tweet there.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        private Intent createIntent() {
            Uri.Builder uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
            if (text != null) {
                uri.appendQueryParameter("text", text);
            }
            if (url != null) {
                uri.appendQueryParameter("url", url.toString());
            }
            return new Intent(Intent.ACTION_VIEW, uri.build());
        }

        /**
         * Throws ActivityNotFoundException when nothing can show the intent.
         */
        public void show() {
            context.startActivity(createIntent());
        }
    }
}
