/*
 * Holds the name under which WebViewHelper registers the web client for page scripts.
 */
package com.ew.swsdk.ui.view.webview;

public class WebViewConstants {
    public static final String JAVASCRIPT_INTERFACE = "null";
}
