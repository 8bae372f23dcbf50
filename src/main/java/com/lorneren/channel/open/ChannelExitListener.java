/*
 * A single callback for the channel's exit; it carries no result or data.
 */
package com.lorneren.channel.open;

public interface ChannelExitListener {
    public void onExit();
}
