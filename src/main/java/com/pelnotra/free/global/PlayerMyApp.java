package com.pelnotra.free.global;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.pelnotra.free.bean.LocalArtistBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.glide.LocalArtistModelLoaderFactory;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The application: holds the app context and the region for the Data API and the asset keys,
 * and prepares the preferences and the play queues before any screen opens.
 */
public class PlayerMyApp extends Application {
    private static Context sContext;
    public static String sRegionCode = "US";
    public static boolean sIsCN = false;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();

        String country = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(country)) {
            sRegionCode = country.toUpperCase(Locale.US);
        }
        sIsCN = "CN".equals(sRegionCode);

        PlayerSPHelper.init(this);
        // The default folders are stored first: the folder screens keep indices 0 and 1 for them.
        if (PlayerSPHelper.isFirstOpenApp()) {
            List<PlayerFolderBean> folders = new ArrayList<>();
            folders.add(PlayerFolderBean.getDefaultFolder(this, false));
            folders.add(PlayerFolderBean.getDefaultFolder(this, true));
            PlayerDBHelper.updateFolders(this, folders);
            PlayerSPHelper.notFirstOpenApp();
        }
        PlayerMusicDataHolder.init(this);
        PlayerVideoDataHolder.init(this);
        // Local artist pictures: Glide turns a LocalArtistBean into an image stream through this loader.
        Glide.get(this).getRegistry().prepend(LocalArtistBean.class, InputStream.class, new LocalArtistModelLoaderFactory());
    }
}
