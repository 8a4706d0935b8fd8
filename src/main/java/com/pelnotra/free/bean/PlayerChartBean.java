/*
 * Groups two lists of playlist beans, charts and tracks, both starting empty rather than null.
 */
package com.pelnotra.free.bean;

import java.util.ArrayList;
import java.util.List;

public class PlayerChartBean {
    public List<PlayerPlaylistBean> charts = new ArrayList<>();
    public List<PlayerPlaylistBean> tracks = new ArrayList<>();
}
