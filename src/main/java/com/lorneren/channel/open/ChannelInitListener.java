/*
 * Reports the outcome of a channel init: a ChannelInitResult on success, or a message on failure.
 */
package com.lorneren.channel.open;

public interface ChannelInitListener {
    public void onSuccess(ChannelInitResult channelInitResult);

    public void onFailed(String msg);
}
