/*
 * Carries the result of a successful init to ChannelInitListener.onSuccess as a single h5 URL,
 * which can still be replaced after construction.
 */
package com.lorneren.channel.open;

public class ChannelInitResult {
    private String h5Url; //h5地址
    /**
     * Constructor
     * @param h5Url h5地址
     */
    public ChannelInitResult(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * @return
     * 获取h5地址
     */
    public String getH5Url() {
        return h5Url;
    }

    /**
     * @param h5Url
     * 设置h5地址
     */
    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public String toString() {
        return "ChannelInitResult{" +
                "h5Url='" + h5Url + '\'' +
                '}';
    }
}
