/*
 * Holds one video's metadata and builds lists of it from two sources: JSON responses whose items
 * carry snippet, contentDetails and statistics, and HTML pages read with Jsoup. Durations from
 * both sources go through the same steps: a scraped clock text becomes a "PT..H..M..S" string in
 * convertToGoogleFormat, and formatDuration turns that, or a JSON duration, into an "MM:SS" or
 * "HH:MM:SS" label. Each parser catches failures per item, so a bad entry is logged and dropped
 * while the rest are kept. Beans sort newest first, compare equal by id, and are passed between
 * components as Parcelables.
 */
package com.pelnotra.free.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.pelnotra.free.util.PlayerTimeFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoBean implements Parcelable, Cloneable, Comparable<VideoBean>{
    /**
     * Marks a list slot reserved for an ad rather than a video; neither this nor adIndex is
     * written to the parcel, so an unparceled bean has isAd false and adIndex 0.
     */
    public transient boolean isAd;
    public transient int adIndex;
    //视频id
    public String id;
    //视频标题
    public String title;
    //视频描述
    public String description;
    //视频封面Url
    public String thumbUrl;
    //视频频道名称
    public String channelTitle;
    //视频持续时间
    public String duration;
    //视频播放量
    public long viewCount;
    //视频发布时间
    public long publishedTime;
    //视频被播放的总次数
    public long playedTimes;

    public VideoBean() {

    }

    public VideoBean(String id, String title, String description, String thumbUrl, String channelTitle, String duration, long viewCount, long publishedTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.channelTitle = channelTitle;
        this.duration = duration;
        this.viewCount = viewCount;
        this.publishedTime = publishedTime;
    }

    /**
     * Builds an ad placeholder; every video field stays null or 0, so it equals no other bean.
     */
    public VideoBean(boolean isAd,int adIndex) {
        this.isAd = isAd;
        this.adIndex = adIndex;
    }

    /**
     * Turns one unit of a "PT..H..M..S" string into a two-digit "NN:" piece from the two
     * characters before that unit's letter; a missing unit (index -1) gives "00:". For "PT4M13S"
     * the M at index 3 reads 'T','4', and the non-digit 'T' becomes '0', giving "04:". Only two
     * characters are read, so a unit can have at most two digits.
     */
    private static StringBuilder convert(String all, int index) {
        if (index == -1)
            return new StringBuilder("00:");
        StringBuilder time = new StringBuilder();
        char c1 = all.charAt(index - 2);
        char c2 = all.charAt(index - 1);
        if (!Character.isDigit(c1)) {
            c1 = '0';
        }
        time.append(c1).append(c2).append(":");
        return time;
    }

    /**
     * Keeps only digits and colons, drops the first remaining character, and reads up to three
     * colon-separated parts from the right into hours, minutes and seconds. A text reduced to
     * ":4:13" becomes "4:13", so formats is {0, 4, 13} and the result is "PT4M13S". Zero parts are
     * left out, so ":0:05" gives "PT5S" and all zeros give just "PT".
     */
    private static String convertToGoogleFormat(String playerTime) {
        playerTime = playerTime.replaceAll("[^0-9:]", "").trim();
        playerTime = playerTime.substring(1);
        String[] times = playerTime.split(":");
        int[] formats = {0, 0, 0};
        for (int i = times.length - 1; i >= 0; i--) {
            // Right-aligns the parts in formats: with two parts, i=1 goes to slot 2 (seconds) and
            // i=0 to slot 1 (minutes). Empty parts count as 0.
            formats[3 - times.length + i] = Integer.parseInt(TextUtils.isEmpty(times[i]) ? "0" : times[i]);
        }
        StringBuilder time = new StringBuilder("PT");
        if (formats[0] > 0) {
            time.append(formats[0]).append("H");
        }
        if (formats[1] > 0) {
            time.append(formats[1]).append("M");
        }
        if (formats[2] > 0) {
            time.append(formats[2]).append("S");
        }
        return time.toString();
    }

    /**
     * For "PT1H2M3S" the pieces are "01:", "02:" and "03:", joined as "01:02:03". Without an hour,
     * "PT4M13S" gives "04:13". Minutes and seconds are always present, so "PT" gives "00:00".
     */
    private static String formatDuration(String duration) {
        int hour = duration.indexOf("H");
        int min = duration.indexOf("M");
        int sec = duration.indexOf("S");
        StringBuilder time = new StringBuilder();
        StringBuilder hourText = convert(duration, hour);
        StringBuilder minText = convert(duration, min);
        StringBuilder secText = convert(duration, sec);
        if (hour != -1) {
            time.append(hourText);
        }
        time.append(minText).append(secText);
        // Removes the trailing colon left by the last piece.
        time.replace(time.length() - 1, time.length(), "");
        return time.toString();
    }

    /**
     * A failing item is skipped, so the list lines up with items only when every item parses.
     * Unparseable JSON or a missing items array gives an empty list.
     */
    public static List<String> getDurationListFromJson(String json) {
        List<String> durationList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray items = jsonObject.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                try {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject contentDetails = item.getJSONObject("contentDetails");
                    String duration = contentDetails.getString("duration");
                    durationList.add(formatDuration(duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationList;
    }

    /**
     * Returns null both when the key is absent and when the JSON cannot be parsed.
     */
    public static String getNextPageTokenFromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("nextPageToken")) {
                return jsonObject.getString("nextPageToken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing element or an unusable view count throws inside the loop, and only that entry is
     * dropped. Beans built here have an empty description and publishedTime 0.
     */
    public static List<VideoBean> getSimilarVideosFromHtml(String html) {
        List<VideoBean> list = new ArrayList<>();
        Document doc = Jsoup.parse(html);
        Elements videoListItems = doc.getElementsByClass("video-list-item related-list-item  show-video-time related-list-item-compact-video");

        for (Element element : videoListItems) {
            try {
                Element link = element.getElementsByClass("content-link spf-link  yt-uix-sessionlink      spf-link ").first();
                String href = link.attr("href");
                // Takes everything after the first '=', so "/watch?v=abc" yields "abc".
                String videoId = href.substring(href.indexOf("=") + 1);
                String title = link.attr("title");
                Element durationElement = element.getElementsByClass("accessible-description").first();
                String duration = durationElement.text();
                duration = VideoBean.convertToGoogleFormat(duration);
                duration = VideoBean.formatDuration(duration);

                Element channelElement = element.getElementsByClass("stat attribution").first();
                String channelTitle = channelElement.text();

                Element viewCountElement = element.getElementsByClass("stat view-count").first();
                String viewText = viewCountElement.text();
                // Keeps digits and colons only, so "1,234 views" becomes "1234". Text with no
                // digits, or with a colon, makes parseLong throw, and the entry is skipped.
                viewText = viewText.replaceAll("[^0-9:]", "").trim();
                long viewCount = Long.parseLong(viewText);
                Element thumbWrapper = element.getElementsByClass("thumb-wrapper").first();
                Element img = thumbWrapper.getElementsByTag("img").first();
                String thumbUrl = img.attr("src");
                String dataThumb = img.attr("data-thumb");
                // A src ending in ".gif" is replaced by the data-thumb attribute.
                // Protocol-relative URLs such as "//host/x.jpg" get "https:" in front.
                if (thumbUrl.endsWith(".gif")) {
                    if (!dataThumb.startsWith("http")) {
                        thumbUrl = "https:" + dataThumb;
                    } else {
                        thumbUrl = dataThumb;
                    }
                } else if (!thumbUrl.startsWith("http")) {
                    thumbUrl = "https:" + thumbUrl;
                }

                thumbUrl = thumbUrl.replace("hqdefault", "sddefault");
                list.add(new VideoBean(videoId, title, "", thumbUrl, channelTitle, duration, viewCount, 0));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Each item needs id, snippet (publishedAt, title, description, thumbnails, channelTitle),
     * contentDetails.duration and a statistics object. A missing one drops that item, while only
     * viewCount falls back to 0.
     */
    public static List<VideoBean> getVideoBeanFromJson(String json) {
        List<VideoBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray items = jsonObject.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                try {
                    JSONObject item = items.getJSONObject(i);
                    String videoId = item.getString("id");
                    JSONObject snippet = item.getJSONObject("snippet");
                    String publishTimeFormat = snippet.getString("publishedAt");
                    long publishTime = PlayerTimeFormat.timeToMills(publishTimeFormat, "yyyy-MM-dd'T'HH:mm:ss");
                    String title = snippet.getString("title");
                    String description = snippet.getString("description");
                    JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                    // Thumbnails are tried from largest to smallest. If nothing matches,
                    // thumbnailUrl stays null.
                    String[] thumbNames = new String[]{"maxres", "standard", "high", "medium", "default"};
                    String thumbnailUrl = null;
                    for (String name : thumbNames) {
                        if (thumbnails.has(name)) {
                            JSONObject urlJson = thumbnails.getJSONObject(name);
                            String thumbUrl = urlJson.getString("url");
                            //跳过 hq1.jpg 封面
                            if (thumbUrl.endsWith("/hq1.jpg")) {
                                continue;
                            }

                            thumbnailUrl = thumbUrl;
                            break;
                        }
                    }

                    String channelTitle = snippet.getString("channelTitle");
                    JSONObject contentDetails = item.getJSONObject("contentDetails");
                    String duration = contentDetails.getString("duration");
                    duration = formatDuration(duration);

                    JSONObject statistics = item.getJSONObject("statistics");
                    long viewCount = statistics.has("viewCount") ? statistics.getLong("viewCount") : 0;

                    list.add(new VideoBean(videoId, title, description, thumbnailUrl, channelTitle, duration, viewCount, publishTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each tile needs every part read by getVideoBean. A failing tile is logged and skipped.
     */
    public static List<VideoBean> getVideoListFromHtml(String html) {
        List<VideoBean> list = new ArrayList<>();
        Document doc = Jsoup.parse(html);
        Elements videoItems = doc.getElementsByClass("yt-lockup yt-lockup-tile yt-lockup-video vve-check clearfix");
        for (Element videoItem : videoItems) {
            Log.e(SimpleClickListener.TAG, "getVideoListFromHtml: Element Value====>"+videoItem.text());
            try {
                String id = videoItem.attr("data-context-item-id");

                Element img = videoItem.getElementsByTag("img").first();
                String thumbUrl = img.attr("src");
                String dataThumb = img.attr("data-thumb");
                // Same thumbnail rule as in getSimilarVideosFromHtml, but the hqdefault name is
                // kept here.
                if (thumbUrl.endsWith(".gif")) {
                    if (!dataThumb.startsWith("http")) {
                        thumbUrl = "https:" + dataThumb;
                    } else {
                        thumbUrl = dataThumb;
                    }
                } else if (!thumbUrl.startsWith("http")) {
                    thumbUrl = "https:" + thumbUrl;
                }
                list.add(getVideoBean(videoItem, id, thumbUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Reads title, duration and channel from the yt-lockup-content child. If any of them is
     * missing, the call throws and getVideoListFromHtml drops the tile. Only the description is
     * optional and defaults to "". viewCount and publishedTime stay 0.
     */
    private static VideoBean getVideoBean(Element videoItem, String videoId, String thumbUrl) {

        Element content = videoItem.getElementsByClass("yt-lockup-content").first();
        Element titleElement = content.getElementsByClass("yt-uix-tile-link").first();
        String title = titleElement.text();
        Element durationElement = content.getElementsByClass("accessible-description").first();
        String duration = durationElement.text();
        duration = VideoBean.convertToGoogleFormat(duration);
        duration = VideoBean.formatDuration(duration);

        Element channelElement = content.getElementsByClass("yt-uix-sessionlink       spf-link ").first();
        String channelTitle = channelElement.text();
        Elements descriptionElements = content.getElementsByClass("yt-lockup-description");
        String description = "";
        if (descriptionElements.isEmpty()) {
            description = "";
        } else {
            description = descriptionElements.first().text();
        }

        return new VideoBean(videoId, title, description, thumbUrl , channelTitle, duration, 0, 0);
    }

    @Override
    public VideoBean clone() throws CloneNotSupportedException {
        return (VideoBean) super.clone();
    }

    /**
     * Compares the other bean's publishedTime with this one's, which reverses the natural order so
     * sorting puts the newest first. Beans with publishedTime 0 go last.
     */
    @Override
    @SuppressLint("NewApi")
    public int compareTo(@NonNull VideoBean videoBean) {
        return Long.compare(videoBean.publishedTime, this.publishedTime);
    }

    /**
     * Two beans are equal only when both ids are non-null and equal, so a bean without an id is
     * not equal even to itself. For a non-VideoBean argument, Object.equals compares identity,
     * which is false here.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoBean)) {
            return super.equals(obj);
        }
        String id = ((VideoBean) obj).id;
        if (id != null && this.id != null) {
            return this.id.equals(id);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Ad placeholders have no id; they hash to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, since values are read back by
     * position. A new field has to go at the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbUrl);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeLong(viewCount);
        dest.writeLong(publishedTime);
        dest.writeLong(playedTimes);
    }

    protected VideoBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.thumbUrl = in.readString();
        this.channelTitle = in.readString();
        this.duration = in.readString();
        this.viewCount = in.readLong();
        this.publishedTime = in.readLong();
        this.playedTimes = in.readLong();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild beans and arrays from a Parcel.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
