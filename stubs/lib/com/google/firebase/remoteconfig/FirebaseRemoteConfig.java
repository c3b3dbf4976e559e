// Stand-in for Firebase Remote Config (stubs/): values come from the .properties file (UTF-8, key=value)
// named by the system property "remoteconfig.file"; a missing file or key gives "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.completed(null, null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Task.onMain(() -> {
            File f = file();
            if (f == null || !f.isFile()) throw new FileNotFoundException("no file set by -D" + FILE_PROPERTY);
            // Always true; Firebase gives false when fetched values were already active.
            return true;
        });
    }

    public String getString(String key) {
        // Reads the file each call, even before fetchAndActivate; Firebase returns only activated
        // values.
        File f = file();
        if (f == null || !f.isFile()) return "";
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (Exception e) {
            return "";
        }
        return p.getProperty(key, "");
    }

    private static File file() {
        String path = System.getProperty(FILE_PROPERTY);
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
