// Stand-in for Play services' GoogleSignInOptions (stubs/): what the sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);
    final String idTokenClientId;
    final boolean email;

    private GoogleSignInOptions(String idTokenClientId, boolean email) {
        this.idTokenClientId = idTokenClientId;
        this.email = email;
    }

    public static class Builder {
        private String clientId;
        private boolean email;

        public Builder(GoogleSignInOptions base) {
            clientId = base.idTokenClientId;
            email = base.email;
        }

        /**
         * Takes any client id, null or empty too, where Play services rejects an empty one.
         */
        public Builder requestIdToken(String serverClientId) {
            clientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(clientId, email);
        }
    }
}
