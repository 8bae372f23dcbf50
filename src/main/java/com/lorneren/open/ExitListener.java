/*
 * A one-method listener whose onExit takes no arguments.
 */
package com.lorneren.open;

public interface ExitListener {
    public void onExit();
}
