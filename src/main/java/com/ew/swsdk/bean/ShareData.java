/*
 * Holds the text, link and image address for one share action, with getter and setter pairs and
 * toString. No field is validated, and unset ones stay null.
 */
package com.ew.swsdk.bean;

public class ShareData {

    /** 分享文字 **/
    private String text;

    /** 分享链接 **/
    private String shareUrl;

    /** 图片地址 **/
    private String imgUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "ShareData{" +
                "text='" + text + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
