/*
 * Three outcomes of a channel payment: a ChannelPayResult on success, a cancel that carries
 * nothing, or a failure message.
 */
package com.lorneren.channel.open;

/**
 * Pay failures call onFail, unlike the onFailed of the init and login listeners.
 */
public interface ChannelPayListener {
    public void onSuccess(ChannelPayResult channelPayResult);

    public void onCancel();

    public void onFail(String msg);
}
