/*
 * Glide model loader that turns a LocalArtistBean into a fetch of its image stream. The cache key
 * is built from the artist id only, so two beans with the same id share cached images whatever
 * their names. It accepts every bean and ignores the requested size and options.
 */
package com.pelnotra.free.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.pelnotra.free.bean.LocalArtistBean;

import java.io.InputStream;

/**
 * 艺人缩略图加载器
 */

public class PlayerLocalArtistModelLoader implements ModelLoader<LocalArtistBean, InputStream> {

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull LocalArtistBean artist, int width, int height, @NonNull Options options) {
        return new ModelLoader.LoadData<>(
                new ObjectKey(artist.getId()),
                new PlayerLocalArtistDataFetcher(artist));
    }

    @Override
    public boolean handles(@NonNull LocalArtistBean artist) {
        // Always true, so every LocalArtistBean is sent to this loader.
        return true;
    }
}
