// Stand-in for Firebase Auth's FirebaseAuth (stubs/): one signed-in user per process; Google credentials
// yield the account's profile (uid fixed per email), anonymous sign-in a new random uid.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import java.util.UUID;
import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser user;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public Task<FirebaseUser> signInAnonymously() {
        return Task.onMain(() -> user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null, null, null, true));
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        return Task.onMain(() -> {
            JSONObject c = new JSONObject(new String(Base64.decode(credential.idToken, Base64.URL_SAFE), "UTF-8"));
            String email = c.getString("email"), photo = c.optString("picture", null);
            String uid = UUID.nameUUIDFromBytes(("google:" + email).getBytes("UTF-8")).toString().replace("-", "");
            return user = new FirebaseUser(uid, c.optString("name", null), email, photo == null ? null : Uri.parse(photo), false);
        });
    }

    public void signOut() {
        user = null;
    }
}
