// Stand-in for FirebaseUI's AuthUI (stubs/): builds a sign-in intent carrying the chosen settings
// as extras (nothing handles it here: a run or test answers it); signOut signs Firebase Auth out.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /**
     * Only Firebase Auth is signed out here; FirebaseUI's signOut also signs out of providers such
     * as Google.
     */
    public Task<Void> signOut(Context context) {
        return Task.onMain(() -> {
            FirebaseAuth.getInstance().signOut();
            return null;
        });
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static class AnonymousBuilder {
            public IdpConfig build() {
                return new IdpConfig("anonymous");
            }
        }
    }

    public static class SignInIntentBuilder {
        private final Intent intent = new Intent(ACTION_SIGN_IN);

        public SignInIntentBuilder setTheme(int theme) {
            intent.putExtra("theme", theme);
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            intent.putExtra("logo", logo);
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig c : providers) ids.add(c.providerId);
            intent.putStringArrayListExtra("providers", ids);
            return this;
        }

        /**
         * The hints flag is ignored here; FirebaseUI uses it to turn sign-in hints on or off.
         */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean credentials, boolean hints) {
            intent.putExtra("smartLock", credentials);
            return this;
        }

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            intent.putExtra("layout", layout.layoutId);
            return this;
        }

        public SignInIntentBuilder setEmailLink(String link) {
            intent.putExtra("emailLink", link);
            return this;
        }

        public SignInIntentBuilder enableAnonymousUsersAutoUpgrade() {
            intent.putExtra("anonymousUpgrade", true);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
