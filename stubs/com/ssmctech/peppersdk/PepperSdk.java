// Stand-in for the platform SDK's client (com.ssmctech.peppersdk.PepperSdk, not served): a small
// OkHttp + Gson client for the platform's REST API that sends the User-Agent and auth token to the
// URL given by setUrl and delivers answers on the main thread.
package com.ssmctech.peppersdk;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PepperSdk {
    public interface ResponseCallback<T> {
        void onSuccess(T result);
        void onError(String message);
    }

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    private static OkHttpClient client = new OkHttpClient();
    private static String appId, userAgent = "PepperSdk", url, authToken;

    private PepperSdk() {}

    public static void initialize(String applicationId, File cacheDir, int cacheSize) {
        appId = applicationId;
        client = new OkHttpClient.Builder().cache(new Cache(new File(cacheDir, "pepper"), cacheSize)).build();
    }

    public static Gson gson() { return GSON; }
    public static String getUrl() { return url; }
    public static void setUrl(String baseUrl) { url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"; }
    public static void setUserAgent(String agent) { userAgent = agent; }
    public static void setAuthToken(String token) { authToken = token; }

    /** Sends a JSON body (or none) to path below the URL; type null = no answer body expected. */
    public static <T> void call(String method, String path, Object body, Type type, ResponseCallback<T> callback) {
        RequestBody rb = body == null ? (method.equals("GET") || method.equals("DELETE") ? null : RequestBody.create(JSON, "{}"))
                : body instanceof byte[] ? RequestBody.create(MediaType.parse("image/jpeg"), (byte[]) body)
                : RequestBody.create(JSON, GSON.toJson(body));
        Request.Builder rq = new Request.Builder().url(url + path).method(method, rb).header("User-Agent", userAgent);
        if (appId != null) rq.header("x-application-id", appId);
        if (authToken != null) rq.header("Authorization", "Token " + authToken);
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(rq.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e.getMessage() != null ? e.getMessage() : "Network error"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    T result = type == null || text.isEmpty() ? null : GSON.fromJson(text, type);
                    main.post(() -> callback.onSuccess(result));
                } else {
                    String message = "Error " + response.code();
                    try {
                        message = GSON.fromJson(text, JsonObject.class).get("message").getAsString();
                    } catch (RuntimeException ignored) {
                    }
                    String m = message;
                    main.post(() -> callback.onError(m));
                }
            }
        });
    }
}
