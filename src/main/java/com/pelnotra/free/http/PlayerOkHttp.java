package com.pelnotra.free.http;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlayerOkHttp {
    /**
     * Exception messages OkHttp uses for deliberate cancels or closed sockets; these are not
     * treated as network faults.
     */
    private static final String CANCEL_EXCEPTION = "Canceled",
        SOCKET_CLOSED = "Socket closed",
        RESET_STREAM = "stream was reset: CANCEL";
    private static final int TIME_OUT_SECONDS = 5;

    /**
     * When this system property names a server (for example http://127.0.0.1:8089), every request
     * is sent to its scheme, host and port; path and query stay as the code names them.
     */
    public static final String SERVER_PROPERTY = "pelnotra.server";

    /**
     * HTTP status and error reasons the Data API answers with once a key's quota is used up.
     */
    private static final int QUOTA_HTTP_CODE = 403;
    private static final String[] QUOTA_REASONS = {"quotaExceeded", "dailyLimitExceeded"};
    private static final long MAX_PEEK_BYTES = 1024 * 1024;
    private static final String KEY_PARAMETER = "key", KEY_MARKER = "&key=";

    /**
     * Keys (the value of the request URL's key parameter) found quota-limited so far.
     */
    private static final Set<String> sQuotaLimitedKeys = ConcurrentHashMap.newKeySet();

    private OkHttpClient mHttpClient;

    private PlayerOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.addInterceptor(new ServerInterceptor());
        mHttpClient = builder.build();
    }

    public static PlayerOkHttp getInstance() {
        return OkHttpHolder.instance;
    }

    public static boolean isNetworkProblem(Exception e) {
        // A null or empty message counts as a network problem, so the caller retries.
        return TextUtils.isEmpty(e.getMessage()) || !(e.getMessage().equals(CANCEL_EXCEPTION) ||
            e.getMessage().equals(SOCKET_CLOSED) ||
            e.getMessage().equals(RESET_STREAM));
    }

    /**
     * Enqueues a GET of the url. The callback runs on OkHttp's thread; callers post to their own.
     */
    public Call connect(String url, Callback callback) {
        Call call = mHttpClient.newCall(new Request.Builder().url(url).build());
        call.enqueue(callback);
        return call;
    }

    /**
     * Runs a GET of the url on the calling thread.
     */
    public Response execute(String url) throws IOException {
        return mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
    }

    /**
     * True when the Data API answered that the quota of the request's key is used up. The body is
     * only peeked, so the caller can still read it. The key is remembered as limited.
     */
    public static boolean isQuotaLimited(Response response) {
        if (response == null || response.code() != QUOTA_HTTP_CODE) {
            return false;
        }
        boolean limited = false;
        try {
            JSONObject error = new JSONObject(response.peekBody(MAX_PEEK_BYTES).string())
                .optJSONObject("error");
            JSONArray errors = error == null ? null : error.optJSONArray("errors");
            for (int i = 0; errors != null && i < errors.length() && !limited; i++) {
                JSONObject item = errors.optJSONObject(i);
                limited = item != null && isQuotaReason(item.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (limited) {
            String key = response.request().url().queryParameter(KEY_PARAMETER);
            if (key != null) {
                sQuotaLimitedKeys.add(key);
            }
        }
        return limited;
    }

    private static boolean isQuotaReason(String reason) {
        for (String quotaReason : QUOTA_REASONS) {
            if (quotaReason.equals(reason)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every key of PlayerYoutubeApi.API_KEYS has been found quota-limited.
     */
    public static boolean allKeyQuotaLimited() {
        for (String apiKey : PlayerYoutubeApi.API_KEYS) {
            String key = apiKey.startsWith(KEY_MARKER) ? apiKey.substring(KEY_MARKER.length()) : apiKey;
            if (!sQuotaLimitedKeys.contains(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancelled calls fail with "Canceled" and so are not retried by testNetwork.
     */
    public void cancelAll() {
        mHttpClient.dispatcher().cancelAll();
    }

    /**
     * Retries at once, with no delay or limit, until a 2xx response; callback fires only on
     * success and never when cancelled.
     */
    public void testNetwork(String url, ICallback callback) {
        mHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isNetworkProblem(e)) {
                    testNetwork(url, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is needed, so the body and its connection are released first.
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccessful();
                } else {
                    testNetwork(url, callback);
                }
            }
        });
    }

    interface ICallback {
        void onSuccessful();
    }

    /**
     * Sends each request to the server named by the pelnotra.server property, if it is set,
     * keeping path and query.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            HttpUrl serverUrl = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
            if (serverUrl != null) {
                HttpUrl url = request.url().newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .port(serverUrl.port())
                    .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Holder class makes the singleton created lazily and thread-safely on first getInstance.
     */
    static class OkHttpHolder {
        public static final PlayerOkHttp instance = new PlayerOkHttp();

        private OkHttpHolder() {}
    }
}
