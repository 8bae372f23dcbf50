/*
 * Outcomes of a channel share: success and cancel carry no data, and a failure carries a message.
 */
package com.lorneren.channel.open;

public interface ChannelShareListener {
    public void onSuccess();

    public void onCancel();

    public void onFail(String msg);
}
