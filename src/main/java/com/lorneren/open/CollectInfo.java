/*
 * A plain holder of an event type, the role's GameInfo and a free extra text for event reporting.
 */
package com.lorneren.open;

/**
 * A role or game event to report. The event type decides what the channel does with it (for
 * example 1 and 2 for role events, 104, 105 and 107 for analytics events).
 */
public class CollectInfo {
    /**
     * 0 when never set; this class checks no value.
     */
    private int eventType;
    /**
     * May stay null, just like extra.
     */
    private GameInfo gameInfo;
    private String extra;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
