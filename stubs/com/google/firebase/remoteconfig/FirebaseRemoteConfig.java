// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig: fetches the
// key/value JSON document from the config server named by the system property
// "firebase.remoteconfig.url" instead of Firebase's backend.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FirebaseRemoteConfig {
    /** System property naming the config document's URL. */
    static final String URL_PROPERTY = "firebase.remoteconfig.url";
    static final String DEFAULT_URL = "http://127.0.0.1:8089/remote_config.json";

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 10000;

    private static FirebaseRemoteConfig instance;

    // Fetches run one at a time, off the caller's thread.
    private final Executor fetchExecutor;
    private volatile Map<String, String> activated = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
        ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "FirebaseRemoteConfig-fetch");
                thread.setDaemon(true);
                return thread;
            }
        });
        this.fetchExecutor = executor;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are stored but never read, so unlike the SDK no fetch timeout or minimum
        // fetch interval takes effect.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * GETs the config document on a background thread. On success its values replace the
     * activated ones and the task completes with true; on any failure the task fails with the
     * exception and the activated values stay as they were.
     */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<Boolean>();
        // Every call fetches anew, while the SDK throttles fetches by its minimum fetch interval
        // and serves cached values in between.
        final String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        fetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    activated = parse(download(url));
                    // This is always true on success, even when the fetched values equal those
                    // already activated, where the SDK reports false.
                    source.setResult(Boolean.TRUE);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    /** The activated value of the key, or "" when there is none. */
    public String getString(String key) {
        String value = activated.get(key);
        // There are no in-app defaults here, so a missing key gives "" where the SDK would give
        // the default set by setDefaultsAsync.
        return value != null ? value : "";
    }

    private static String download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch from " + address + " failed: HTTP "
                        + status);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), Charset.forName("UTF-8"));
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The document is one JSON object. A string value is kept as it is; any other value (object,
     * array, number, boolean) as its JSON text; a null value is left out.
     */
    private static Map<String, String> parse(String body) throws IOException {
        JsonElement root;
        try {
            root = new Gson().fromJson(body, JsonElement.class);
        } catch (RuntimeException e) {
            throw new IOException("Remote config document is not JSON", e);
        }
        if (root == null || !root.isJsonObject()) {
            throw new IOException("Remote config document is not a JSON object");
        }
        JsonObject object = root.getAsJsonObject();
        Map<String, String> values = new HashMap<String, String>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                values.put(entry.getKey(), value.getAsString());
            } else {
                values.put(entry.getKey(), value.toString());
            }
        }
        return Collections.unmodifiableMap(values);
    }
}
