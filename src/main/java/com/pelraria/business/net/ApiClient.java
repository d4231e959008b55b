/*
 * post sends the body on one background thread and hands the outcome to the callback on the main
 * looper. A transport or parse failure becomes onFailure with CODE_NETWORK. A server answer is
 * split on its code into onSuccess with its data, or onFailure with the server's code and message.
 */
package com.pelraria.business.net;

import android.os.Handler;
import android.os.Looper;

import com.pelraria.business.AppSettings;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON to the app's server off the main thread and answers on the main thread. The server
 * answers {"code": "0" on success or an error code, "msg": text, "data": {...}}.
 */
public final class ApiClient {

    /** The code of an answer that never came from the server. */
    public static final String CODE_NETWORK = "-1";

    /**
     * One worker thread, so requests run one at a time in the order they were posted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(String code, String msg);
    }

    private ApiClient() {
    }

    public static void post(String path, JSONObject body, Callback callback) {
        EXECUTOR.execute(() -> {
            JSONObject answer;
            try {
                answer = new JSONObject(request(path, body.toString()));
            } catch (Exception e) {
                answer = null;
            }
            final JSONObject result = answer;
            MAIN.post(() -> {
                if (result == null) {
                    callback.onFailure(CODE_NETWORK, "网络请求失败");
                } else if ("0".equals(result.optString("code"))) {
                    JSONObject data = result.optJSONObject("data");
                    // A success without a data object still gets an empty object, never null.
                    callback.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    // An answer without a code gives an empty code string here.
                    callback.onFailure(result.optString("code"), result.optString("msg"));
                }
            });
        });
    }

    private static String request(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppSettings.SERVER_URL + path).openConnection();
        // Connecting and reading may each wait up to 5 seconds.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies until read reports the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            // disconnect runs even when reading fails.
            conn.disconnect();
        }
    }
}
