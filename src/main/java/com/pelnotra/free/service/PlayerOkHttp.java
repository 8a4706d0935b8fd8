package com.pelnotra.free.service;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class PlayerOkHttp {
    /**
     * Exception messages OkHttp uses for deliberate cancels or closed sockets; these are not
     * treated as network faults.
     */
    private static final String CANCEL_EXCEPTION = "Canceled",
        SOCKET_CLOSED = "Socket closed",
        RESET_STREAM = "stream was reset: CANCEL";
    private static final int TIME_OUT_SECONDS = 5;
    private OkHttpClient mHttpClient;

    private PlayerOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        mHttpClient = builder.build();
    }

    static PlayerOkHttp getInstance() {
        return OkHttpHolder.instance;
    }

    static boolean isNetworkProblem(Exception e) {
        // A null or empty message counts as a network problem, so the caller retries.
        return TextUtils.isEmpty(e.getMessage()) || !(e.getMessage().equals(CANCEL_EXCEPTION) ||
            e.getMessage().equals(SOCKET_CLOSED) ||
            e.getMessage().equals(RESET_STREAM));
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
     * Holder class makes the singleton created lazily and thread-safely on first getInstance.
     */
    static class OkHttpHolder {
        public static final PlayerOkHttp instance = new PlayerOkHttp();

        private OkHttpHolder() {}
    }
}
