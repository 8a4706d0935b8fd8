/*
 * Holds a playlist's id, title, thumbnail URL and item count as text, and builds lists of them
 * either from a JSON response or from an HTML page parsed with Jsoup. Both parsers skip any entry
 * that fails to parse and return whatever they collected. Equality and hash code use only the id,
 * and parcels write the four strings in the order the Parcel constructor reads them back.
 */
package com.pelnotra.free.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PlayerPlaylistBean implements Parcelable {

	public static final Creator<PlayerPlaylistBean> CREATOR = new Creator<PlayerPlaylistBean>() {
		@Override
		public PlayerPlaylistBean createFromParcel(Parcel in) {
			return new PlayerPlaylistBean(in);
		}

		@Override
		public PlayerPlaylistBean[] newArray(int size) {
			return new PlayerPlaylistBean[size];
		}
	};
	public String id;
	public String title;
	public String thumbUrl;
	public String itemCount;

	public PlayerPlaylistBean() 
	{

	}

	public PlayerPlaylistBean(String id, String title, String thumbUrl, String itemCount) {
		this.id = id;
		this.title = title;
		this.thumbUrl = thumbUrl;
		this.itemCount = itemCount;
	}

	protected PlayerPlaylistBean(Parcel in) {
		id = in.readString();
		title = in.readString();
		thumbUrl = in.readString();
		itemCount = in.readString();
	}

	/**
	 * Returns an empty list when the JSON cannot be parsed or lacks an items array; a missing
	 * field inside one item drops only that item.
	 */
	public static List<PlayerPlaylistBean> getPlaylistBeanFromJson(String json) {
		List<PlayerPlaylistBean> playlistBeanList = new ArrayList<>();
		try {
			JSONObject playlistObj = new JSONObject(json);
			JSONArray itemsArr = playlistObj.getJSONArray("items");
			for (int i = 0; i < itemsArr.length(); i++) {
				try {
					JSONObject itemObj = itemsArr.getJSONObject(i);
					String id = itemObj.getString("id");
					JSONObject snippetObj = itemObj.getJSONObject("snippet");
					String title = snippetObj.getString("title");
					JSONObject thumbnailsObj = snippetObj.getJSONObject("thumbnails");
					// Sizes are tried from standard down to default, so a usable standard URL wins
					// over high, and so on.
					String thumbUrl = null;
					// first thumbnail that is not a "/hq1.jpg" frame, otherwise none
					for (String quality : new String[] { "standard", "high", "medium", "default" }) {
						if (thumbnailsObj.has(quality)) {
							String url = thumbnailsObj.getJSONObject(quality).getString("url");
							if (!url.endsWith("/hq1.jpg")) 
							{
								thumbUrl = url;
								break;
							}
						}
					}
					JSONObject contentDetailsObj = itemObj.getJSONObject("contentDetails");
					int itemCount = contentDetailsObj.getInt("itemCount");
					// Only positive counts are kept, stored as decimal text, e.g. 12 becomes "12".
					if (itemCount > 0) {
						playlistBeanList.add(new PlayerPlaylistBean(id, title, thumbUrl, Integer.toString(itemCount)));
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playlistBeanList;
	}

	/**
	 * Unlike the JSON parser, this keeps tiles that show no count, storing "0" for them.
	 */
	public static List<PlayerPlaylistBean> getPlaylistBeanListFromHtml(String html) {
		List<PlayerPlaylistBean> playlistBeanList = new ArrayList<>();
		Document doc = Jsoup.parse(html);
		Elements elements = doc.getElementsByClass("yt-lockup yt-lockup-tile yt-lockup-playlist vve-check clearfix");
		for (Element element : elements) {
			try {
				// A missing img, content block, link or meta element makes first() return null,
				// and the resulting exception skips just this tile.
				Element thumbElem = element.getElementsByTag("img").first();
				// Prefers data-thumb over src when present, and turns the HTML entity &amp; back
				// into &.
				String thumbUrl = thumbElem.attr(thumbElem.hasAttr("data-thumb") ? "data-thumb" : "src").replace("&amp;", "&");
				Element metaElem = element.getElementsByClass("yt-lockup-content").first();
				Element titleElem = metaElem.getElementsByTag("a").first();
				String playlistHref = titleElem.attr("href");
				// Takes whatever follows the last '=', e.g. /playlist?list=PLx gives PLx; with no
				// '=' present, lastIndexOf gives -1 and the whole href is kept.
				String playlistId = playlistHref.substring(playlistHref.lastIndexOf("=") + 1);
				String playlistTitle = titleElem.attr("title");
				Element videoCountElem = metaElem.getElementsByClass("yt-lockup-meta-info").first();
				// Keeps only digits and colons, e.g. "1,204 videos" becomes "1204".
				String playlistCount = videoCountElem.text().replaceAll("[^0-9:]", "");
				if (TextUtils.isEmpty(playlistCount)) {
					playlistCount = "0";
				}
				playlistBeanList.add(new PlayerPlaylistBean(playlistId, playlistTitle, thumbUrl, playlistCount));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return playlistBeanList;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PlayerPlaylistBean) {
			PlayerPlaylistBean compareBean = (PlayerPlaylistBean) obj;
			// Beans with null ids are unequal even to each other; title, thumbnail and count are
			// ignored.
			return compareBean.id != null && id != null && id.equals(compareBean.id);
		} else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match the Parcel constructor: id, title, thumbUrl, itemCount.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(thumbUrl);
		dest.writeString(itemCount);
	}

}
