/*
 * A mutable holder of share content. Its fields mirror the ones ShareRequest fills in ShareData:
 * type, platform, title, tag, text, image url and share url. The ints default to 0, so an unset
 * platform reads as 0.
 */
package com.lorneren.open;

import com.lorneren.bean.ShareData;

/**
 * What to share. The game's config is only sent to the server; the channel shares the server's
 * reply (a ShareData), which create hands on. Platform 0 is the web, 2 is Twitter.
 */
public class ShareConfig {
    /**
     * 0 when unset; this class gives the values no meaning.
     */
    private int type;
    private int platform;
    private String title;
    private String tag;
    private String text;
    /**
     * The url of an image to share; null until set.
     */
    private String imgUrl;
    /**
     * The url the shared content points to; null until set.
     */
    private String shareUrl;

    /**
     * @return the config from the server's share reply, or null when there is no reply data
     */
    public static ShareConfig create(ShareData data) {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
