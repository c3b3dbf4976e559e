// Stand-in for Firebase Auth's AuthCredential (stubs/): a provider's ID token.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
