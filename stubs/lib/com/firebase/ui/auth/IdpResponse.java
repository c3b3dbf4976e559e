// Stand-in for FirebaseUI's IdpResponse (stubs/): read from a result intent that has EXTRA_PROVIDER
// (success) or EXTRA_ERROR_CODE (an ErrorCodes int); any other intent gives null (cancelled).
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    public static final String EXTRA_PROVIDER = "firebaseui.provider";
    public static final String EXTRA_ERROR_CODE = "firebaseui.error_code";
    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) return null;
        if (data.hasExtra(EXTRA_ERROR_CODE)) return new IdpResponse(new FirebaseUiException(data.getIntExtra(EXTRA_ERROR_CODE, ErrorCodes.UNKNOWN_ERROR)));
        return data.hasExtra(EXTRA_PROVIDER) ? new IdpResponse(null) : null;
    }

    /** The response of a failed sign-in: a FirebaseUI error keeps its code, any other is unknown. */
    public static IdpResponse from(Exception e) {
        return new IdpResponse(e instanceof FirebaseUiException ? (FirebaseUiException) e : new FirebaseUiException(ErrorCodes.UNKNOWN_ERROR));
    }

    public FirebaseUiException getError() {
        return error;
    }
}
