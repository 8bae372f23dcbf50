/*
 * Wraps the one value the init hands to the game.
 */
package com.lorneren.open;

public class InitResult {
    /**
     * The game url from the server's init reply; when not empty the game loads it instead of its
     * configured url.
     */
    private String h5Url;

    /**
     * Stored as given; null or "" are kept.
     */
    public InitResult(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url() {
        return h5Url;
    }
}
