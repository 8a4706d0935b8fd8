/*
 * Lets Glide load images for LocalArtistBean models as InputStreams by handing it a
 * PlayerLocalArtistModelLoader. Each build call creates a new loader, and teardown has nothing to
 * release because the factory keeps no state.
 */
package com.pelnotra.free.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.pelnotra.free.bean.LocalArtistBean;

import java.io.InputStream;

public class LocalArtistModelLoaderFactory implements ModelLoaderFactory<LocalArtistBean, InputStream> {

    @NonNull
    @Override
    public ModelLoader<LocalArtistBean, InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
        return new PlayerLocalArtistModelLoader();
    }

    @Override
    public void teardown() {

    }
}
