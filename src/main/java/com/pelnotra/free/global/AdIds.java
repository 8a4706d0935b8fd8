/*
 * Holds the high, middle and low ad unit IDs that AdAdmobBuilder tries in that order. Each setter
 * returns this so calls can be chained, and a tier left unset stays an empty string, which the
 * builder treats as absent.
 */
package com.pelnotra.free.global;

public class AdIds {
    private String highAdID = "";
    private String middleAdID = "";
    private String lowAdID = "";

    public AdIds() {
    }

    public AdIds setHigAdID(String adID) {
        highAdID = adID;
        return this;
    }

    public AdIds setMidAdID(String adID) {
        middleAdID = adID;
        return this;
    }

    public AdIds setLowAdID(String adID) {
        lowAdID = adID;
        return this;
    }

    public String getHighAdID() {
        return highAdID;
    }

    public String getMiddleAdID() {
        return middleAdID;
    }

    public String getLowAdID() {
        return lowAdID;
    }

    public AdIds AdIds() {
        return this;
    }
}
