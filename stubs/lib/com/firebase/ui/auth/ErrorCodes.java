// Stand-in for FirebaseUI's ErrorCodes (stubs/): the codes the app checks.
package com.firebase.ui.auth;

public final class ErrorCodes {
    public static final int UNKNOWN_ERROR = 0;
    public static final int NO_NETWORK = 1;
    public static final int ERROR_USER_DISABLED = 12;
}
