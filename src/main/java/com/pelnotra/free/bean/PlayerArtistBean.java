/*
 * Holds two lists of channels, artists and hots, both starting empty.
 */
package com.pelnotra.free.bean;

import java.util.ArrayList;
import java.util.List;

public class PlayerArtistBean {
    public List<PlayerChannelBean> artists = new ArrayList<>();
    public List<PlayerChannelBean> hots = new ArrayList<>();
}
