/*
 * Describes a video channel (id, title, video and subscriber counts, thumbnail and verified flag)
 * that can be parceled, sorted by first letter and compared by channel id. The static parser reads
 * up to ten channel tiles from search-results HTML. It then filters them by subscriber count,
 * using verified channels as the yardstick when there are any. The static defaultVerified flag
 * supplies the verified value for tiles parsed without their detail fields.
 */
package com.pelnotra.free.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PlayerChannelBean implements Parcelable, Comparable {
    public String channelId;
    public String title;
    public String localize;
    public int videoCount;
    public String thumbUrl;
    public long subscribe;
    public boolean verified;

    /**
     * Shared by all instances: the verified value given to channels parsed through the short path,
     * which does not read the badge.
     */
    public static boolean defaultVerified;

    /**
     * Built with the private no-arg constructor, so every field is null, zero or false.
     */
    public static final PlayerChannelBean EMPTY_CHANNEL = new PlayerChannelBean();

    @Override
    public boolean equals(Object o) {
        // A non-channel object falls back to identity comparison; two channels are equal only when
        // both ids are non-null and match.
        if (!(o instanceof PlayerChannelBean)) {
            return super.equals(o);
        } else {
            String channelId = ((PlayerChannelBean) o).channelId;
            if (channelId == null || this.channelId == null) {
                return false;
            } else {
                return this.channelId.equals(channelId);
            }
        }
    }

    @Override
    public int hashCode() {
        // channelId must be non-null whenever the bean is hashed.
        return channelId.hashCode();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // A non-channel argument makes this channel sort first.
        if (!(o instanceof PlayerChannelBean)) return -1;

        String thisFirstLetter = getFirstLetter();
        String thatFirstLetter = ((PlayerChannelBean) o).getFirstLetter();
        // Only first letters are compared, so "Apple" and "Avocado" compare as equal, and titles
        // starting outside A-Z sort after all titles that start with a letter.
        if (thisFirstLetter.equals("#") && thatFirstLetter.equals("#"))
            return 0;
        else if (thisFirstLetter.equals("#"))
            return 1;
        else if (thatFirstLetter.equals("#"))
            return -1;
        else
            return Collator.getInstance(Locale.US).compare(thisFirstLetter, thatFirstLetter);
    }

    public String getFirstLetter() {
        // Only ASCII letters count: "music" maps to "M", while "Émile" or "9lives" map to "#". The
        // title must be non-empty.
        char c = title.charAt(0);
        return (c < 'a' || c > 'z') && (c < 'A' || c > 'Z')
                ? "#" : String.valueOf(Character.toUpperCase(c));
    }

    public PlayerChannelBean(String channelId, String title, int videoCount, String thumbUrl) {
        // The shorter constructors default subscribers to 0 and verified to false; the
        // three-argument one also sets videoCount to -1.
        this(channelId, title, videoCount, thumbUrl, 0L, false);
    }

    public PlayerChannelBean(String channelId, String title, String thumbUrl) {
        this(channelId, title, -1, thumbUrl, 0L, false);
    }

    public PlayerChannelBean(String channelId, String title, int videoCount,
                             String thumbUrl, long subscribe, boolean verified) {
        this.channelId = channelId;
        this.title = title;
        this.videoCount = videoCount;
        this.thumbUrl = thumbUrl;
        this.subscribe = subscribe;
        this.verified = verified;
    }

    private PlayerChannelBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeString(this.title);
        dest.writeString(this.localize);
        dest.writeInt(this.videoCount);
        dest.writeString(this.thumbUrl);
        dest.writeLong(this.subscribe);
        // The boolean is stored as one byte and read back as true for any non-zero value.
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
    }

    protected PlayerChannelBean(Parcel in) {
        this.channelId = in.readString();
        this.title = in.readString();
        this.localize = in.readString();
        this.videoCount = in.readInt();
        this.thumbUrl = in.readString();
        this.subscribe = in.readLong();
        this.verified = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlayerChannelBean> CREATOR = new Parcelable.Creator<PlayerChannelBean>() {
        @Override
        public PlayerChannelBean createFromParcel(Parcel source) {
            return new PlayerChannelBean(source);
        }

        @Override
        public PlayerChannelBean[] newArray(int size) {
            return new PlayerChannelBean[size];
        }
    };

    /**
     * Parses raw search-results HTML. Each tile that fails on a missing element is logged and
     * skipped, so the result can hold fewer channels than there are tiles.
     */
    public static List<PlayerChannelBean> getChannelListFromHtml(String html) {
        List<PlayerChannelBean> channelList = new ArrayList<>();
        Elements els = Jsoup.parse(html).getElementsByClass(
                "yt-lockup yt-lockup-tile yt-lockup-channel vve-check clearfix yt-uix-tile");
        // At most the first ten tiles are read.
        int size = Math.min(els.size(), 10);

        for (int i = 0; i < size; ++i) {
            // Each tile starts from 0; only updated when its own video count is parsed
            int videoCount = 0;
            try {
                Element e = els.get(i);

                Element img = e.getElementsByTag("img").first();
                String thumb = img.attr("src");
                String dataThumb = img.attr("data-thumb");
                // A thumbnail ending in .gif has its real image in data-thumb. When data-thumb is
                // already an absolute https URL, the tile is read in full here, including video
                // count, subscribers and badge.
                if (thumb.endsWith(".gif")) {
                    if (dataThumb.startsWith("https:")) {
                        Elements elsVideos = e.getElementsByClass("yt-lockup-meta-info");
                        if (!elsVideos.isEmpty()) {
                            // Digits are kept and the rest dropped, so "1,234 videos" becomes
                            // 1234; text without digits gives 0, and a missing meta element gives
                            // -1.
                            String videos = elsVideos.get(0).text().replaceAll("[^0-9]", "").trim();
                            videoCount = Integer.parseInt(TextUtils.isEmpty(videos) ? "0" : videos);
                        } else {
                            videoCount = -1;
                        }
                        // 唯一ID
                        String channelId = e.getElementsByClass("yt-uix-button yt-uix-button-size-default " +
                                "yt-uix-button-subscribe-unbranded yt-uix-button-has-icon no-icon-markup " +
                                "yt-uix-subscription-button yt-can-buffer yt-uix-servicelink vve-check")
                                .get(0).attr("data-channel-external-id");
                        Element channelTitleAnchor = e.getElementsByClass("yt-lockup-title").first()
                                .getElementsByTag("a").first();

                        // 频道标题
                        String title = channelTitleAnchor.attr("title");
                        // A badge element inside the title link marks the channel as verified.
                        boolean verified = !channelTitleAnchor.getElementsByClass("qualified-channel-title-badge").isEmpty();

                        // 订阅数量
                        Elements elsSubscribe = e.getElementsByClass(
                                "yt-subscription-button-subscriber-count-unbranded-horizontal");
                        String subscribe;
                        // Subscriber text is reduced to digits the same way, so "12,345
                        // subscribers" gives 12345; a missing element or text without digits gives
                        // 0.
                        if (elsSubscribe.isEmpty() || TextUtils.isEmpty(
                                subscribe = elsSubscribe.get(0).attr("title").replaceAll("[^0-9]", "").trim())) {
                            subscribe = "0";
                        }
                        // This tile is complete here; the lines below are for the other tiles.
                        channelList.add(new PlayerChannelBean(channelId, title, videoCount,
                                dataThumb, Long.parseLong(subscribe), verified));
                        continue;
                    } else {
                        // Otherwise data-thumb is treated as protocol-relative and given an https
                        // prefix.
                        thumb = "https:" + dataThumb;
                    }
                } else if (!thumb.startsWith("https:")) {
                    // A protocol-relative src also gets the https prefix; an src that already
                    // starts with https is used as it is.
                    thumb = "https:" + thumb;
                }

                // 唯一ID
                String channelId = e.getElementsByClass("yt-uix-button yt-uix-button-size-default " +
                        "yt-uix-button-subscribe-unbranded yt-uix-button-has-icon no-icon-markup " +
                        "yt-uix-subscription-button yt-can-buffer yt-uix-servicelink vve-check")
                        .get(0).attr("data-channel-external-id");
                Element channelTitleAnchor = e.getElementsByClass("yt-lockup-title").first()
                        .getElementsByTag("a").first();

                // 频道标题
                String title = channelTitleAnchor.attr("title");
                // This path records no subscribers and takes the verified value from
                // defaultVerified.
                channelList.add(new PlayerChannelBean(channelId, title, videoCount,
                        thumb, 0L, defaultVerified));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // minSubscribe becomes the cut-off. The first verified channel sets it to its own count,
        // with 100 as the floor, and later verified channels above 100 can lower it. For example,
        // verified channels with 5000, 300 and 50 subscribers set it to 5000, then 300, and 50 is
        // ignored, so the cut-off is 300.
        long minSubscribe = 100L;
        boolean hasVerified = false;
        for (PlayerChannelBean channelBean : channelList) {
            if (channelBean.verified) {
                // While the cut-off is still 100, the next verified channel can raise it: a first
                // verified channel with 50 subscribers leaves 100 in place, and a later one with
                // 5000 sets it to 5000.
                if (minSubscribe <= 100L) {
                    minSubscribe = Math.max(channelBean.subscribe, 100L);
                } else if (channelBean.subscribe > 100L) {
                    minSubscribe = Math.min(minSubscribe, channelBean.subscribe);
                }
                hasVerified = true;
            }
        }

        // With no verified channel, only the first two results are considered, and each is kept if
        // it has at least 100 subscribers; short-path channels have 0 and drop out.
        if (!hasVerified && !channelList.isEmpty()) {
            List<PlayerChannelBean> temp = new ArrayList<>();
            int length = Math.min(channelList.size(), 2);
            for (int i = 0; i < length; ++i) {
                PlayerChannelBean channelBean = channelList.get(i);
                if (channelBean.subscribe >= 100L) {
                    temp.add(channelBean);
                }
            }

            channelList.clear();
            channelList.addAll(temp);
        } else if (hasVerified) {
            // With verified channels, every channel below the cut-off is removed, verified or not.
            // In the 5000/300/50 example the 5000 and 300 channels stay, along with any unverified
            // channel at 300 or more.
            Iterator<PlayerChannelBean> iterator = channelList.iterator();
            while (iterator.hasNext()) {
                PlayerChannelBean channelBean = iterator.next();
                if (channelBean.subscribe < minSubscribe) {
                    iterator.remove();
                }
            }
        }
        return channelList;
    }
}
