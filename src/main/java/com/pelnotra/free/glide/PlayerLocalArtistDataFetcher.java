/*
 * Loads an artist image in two HTTP steps: an info request by artist name, whose JSON is searched
 * for an image URL, and then a request for that image whose body stream goes to Glide. The cancel
 * flag is checked after each network call. A cancelled load closes its response and returns
 * without calling the callback. The successful image response is kept open until cleanup closes
 * it.
 */
package com.pelnotra.free.glide;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.pelnotra.free.bean.LocalArtistBean;
import com.pelnotra.free.http.PlayerOkHttp;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 艺人缩略图数据获取器
 */

public class PlayerLocalArtistDataFetcher implements DataFetcher<InputStream> {

    /**
     * Set by cancel, possibly from another thread, and read in loadData; volatile makes the write
     * visible there.
     */
    private volatile boolean mIsCancelled;
    private LocalArtistBean mArtistBean;
    private Response mImageResponse;

    public PlayerLocalArtistDataFetcher(LocalArtistBean artistBean) {
        mArtistBean = artistBean;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // Unknown names are not looked up; the load fails at once.
        if (mArtistBean.isUnknownName()) {
            callback.onLoadFailed(new IOException("Unknown artist name"));
            return;
        }

        // Query with JSON output, autocorrect, the info method and the artist name. Uri.encode
        // escapes the name, so a space becomes %20.
        StringBuilder infoUrlBuilder = new StringBuilder();
        infoUrlBuilder.append("http://ws.audioscrobbler.com/2.0?")
                .append("format=json")
                .append("&autocorrect=1")
                .append("&api_key=")
                .append("YOUR_API_KEY")
                .append("&method=")
                .append("artist.getinfo")
                .append("&artist=")
                .append(Uri.encode(mArtistBean.getName()));
        try {
            Response infoResponse = PlayerOkHttp.getInstance().execute(infoUrlBuilder.toString());
            // Cancellation is checked only after the blocking call returns, so the response is
            // closed here instead of being read.
            if (mIsCancelled) {
                infoResponse.close();
                return;
            }
            if (infoResponse.isSuccessful()) {
                // Reads the whole info body as a string, which also releases that response's body.
                String result = infoResponse.body().string();
                String targetImageUrl = parseThumbUrl(result);
                // When no image URL is found, the load fails.
                if (!TextUtils.isEmpty(targetImageUrl)) {
                    Response imageResponse = PlayerOkHttp.getInstance().execute(targetImageUrl);
                    if (mIsCancelled) {
                        imageResponse.close();
                        return;
                    }
                    if (imageResponse.isSuccessful()) {
                        // The stream stays tied to the open response, which cleanup() closes.
                        mImageResponse = imageResponse;
                        callback.onDataReady(imageResponse.body().byteStream());
                    } else {
                        onResponseFailed(callback, imageResponse);
                    }
                } else {
                    callback.onLoadFailed(new IOException("No image for this artist"));
                }
            } else {
                onResponseFailed(callback, infoResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
    }

    /**
     * 请求不成功回调
     */
    private void onResponseFailed(DataCallback<? super InputStream> callback, Response response) {
        // The code is read before closing so the failure message can include it, for example 404.
        int errorCode = response.code();
        response.close();
        callback.onLoadFailed(new IOException("Request failed with code: " + errorCode));
    }

    /**
     * 解析出缩略图url，取最后一个带尺寸的图片，失败时返回空串
     */
    private String parseThumbUrl(String response) {
        try {
            JSONObject result = new JSONObject(response);
            JSONObject artist = result.getJSONObject("artist");
            JSONArray images = artist.getJSONArray("image");
            JSONObject image;
            // Scans from the last entry to the first and returns the first one with a non-empty
            // size. For entries small, medium, large and one with an empty size, the large entry's
            // URL is returned.
            for (int i = images.length() - 1; i >= 0; i--) {
                image = images.getJSONObject(i);
                if (image.has("#text") && image.has("size")) {
                    if (!TextUtils.isEmpty(image.getString("size"))) {
                        return image.getString("#text");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing keys or bad JSON throw inside the try and end here, and so does a list with no
        // sized entry.
        return "";
    }

    @Override
    public void cleanup() {
        // Stays null unless an image stream was handed out, so failed or cancelled loads have
        // nothing to close.
        if (mImageResponse != null) {
            mImageResponse.close();
        }
    }

    @Override
    public void cancel() {
        mIsCancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
