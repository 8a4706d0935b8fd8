/*
 * Holds fixed ad identifiers: an app-level ID string and two AdIds sets, one for a native ad in
 * the music list and one for a native ad in a popup. Each set uses the same unit ID in all three
 * tiers.
 */
package com.pelnotra.free.global;

public class PlayerAdConfig {

    public final static String ADMOB_APP_INIT_AD = "ca-app-pub-3940256099942544~3347511713";

    //Test ID

    //Music界面，列表
    public final static AdIds MUSIC_NATIVE_IN_LIST = new AdIds().setHigAdID(
            "ca-app-pub-3940256099942544/2247696110")
            .setMidAdID(
                    "ca-app-pub-3940256099942544/2247696110")
            .setLowAdID(
                    "ca-app-pub-3940256099942544/2247696110");

    //PopUp窗口内的ad
    public final static AdIds MUSIC_NATIVE_POPUP = new AdIds().setHigAdID(
            "ca-app-pub-3940256099942544/2247696110")
            .setMidAdID(
                    "ca-app-pub-3940256099942544/2247696110")
            .setLowAdID(
                    "ca-app-pub-3940256099942544/2247696110");

}
