/*
 * Receives login outcomes, plus later account switches reported through BaseChannel.
 */
package com.lorneren.channel.open;

public interface ChannelLoginListener {
    public void onSuccess(ChannelUserInfo channelUserInfo);
    public void onCancel();
    public void onFailed(String msg);
    public void onSwitchAccount();
}
