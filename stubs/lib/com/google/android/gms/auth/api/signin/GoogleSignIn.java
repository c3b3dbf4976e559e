// Stand-in for Play services' GoogleSignIn (stubs/): the picker's result intent carries the chosen account as string extras.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Action of the sign-in intent (nothing handles it here: a run or test answers it). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Result intent extras: the email is required (no email = cancelled); name and photo URL optional. */
    public static final String EXTRA_ACCOUNT_EMAIL = "googlesignin.account.email";
    public static final String EXTRA_ACCOUNT_NAME = "googlesignin.account.name";
    public static final String EXTRA_ACCOUNT_PHOTO = "googlesignin.account.photo";
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_EMAIL);
        if (email == null) return Task.completed(null, new ApiException(SIGN_IN_CANCELLED));
        return Task.completed(new GoogleSignInAccount(email,
                data.getStringExtra(EXTRA_ACCOUNT_NAME), data.getStringExtra(EXTRA_ACCOUNT_PHOTO)), null);
    }
}
