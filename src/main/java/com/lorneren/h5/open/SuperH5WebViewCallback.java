package com.lorneren.h5.open;

/**
 * What the SDK asks of the activity that shows the game page. Any thread may call these.
 */
public interface SuperH5WebViewCallback {
    /**
     * Loads a url in the game's WebView; "javascript:" urls are the SDK's answers to the page.
     */
    public void onLoadUrl(String url);

    /**
     * The player asked to leave: show the exit dialog. Confirming it calls SuperH5SDK.exitGame.
     */
    public void onShowExitDialog();

    /**
     * The game must restart to apply a change (for example a new language).
     */
    public void onReloadGame();

    /**
     * Called right before a login starts, so the page is shown and nothing covers the login screens.
     */
    public void beforeLogin();
}
