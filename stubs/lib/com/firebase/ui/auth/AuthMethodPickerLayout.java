// Stand-in for FirebaseUI's AuthMethodPickerLayout (stubs/): the custom picker layout and its button ids.
package com.firebase.ui.auth;

public class AuthMethodPickerLayout {
    /**
     * Keeps only Google and anonymous button ids; FirebaseUI's builder also maps email, phone and
     * other providers.
     */
    final int layoutId, googleButtonId, anonymousButtonId;

    AuthMethodPickerLayout(int layoutId, int googleButtonId, int anonymousButtonId) {
        this.layoutId = layoutId;
        this.googleButtonId = googleButtonId;
        this.anonymousButtonId = anonymousButtonId;
    }

    public static class Builder {
        private final int layoutId;
        private int google, anonymous;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setGoogleButtonId(int id) {
            google = id;
            return this;
        }

        public Builder setAnonymousButtonId(int id) {
            anonymous = id;
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout(layoutId, google, anonymous);
        }
    }
}
