// Stand-in for Play services' GoogleSignInAccount (stubs/): the chosen account; its ID token carries email, name and photo (base64url JSON).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.util.Base64;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private final String email, name, photo, idToken;

    GoogleSignInAccount(String email, String name, String photo) {
        this.email = email;
        this.name = name;
        this.photo = photo;
        try {
            String claims = new JSONObject().put("email", email).putOpt("name", name).putOpt("picture", photo).toString();
            // Always set here, as unsigned base64url JSON; Play services gives a signed JWT, and
            // only after requestIdToken.
            idToken = Base64.encodeToString(claims.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photo == null ? null : Uri.parse(photo);
    }
}
