/*
 * Handles WebView navigation for the SDK. URL overrides and page start and finish are logged and
 * passed to a ClientCallback, and SSL errors are shown in an SDK dialog. When fake progress is on,
 * page start plays the fake progress animation and page finish plays the real one through a
 * ProgressListener. This object also listens to both animations, reporting their starts and the
 * real one's end. WebViewHelper exposes it to page scripts, which reach JS2And.
 */
package com.ew.swsdk.ui.view.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.swsdk.ui.view.SDKDialog;
import com.ew.swsdk.util.AnimationUtils;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;

public class CommonWebViewClient extends WebViewClient implements Animation.AnimationListener{


    private static final String TAG = LogUtils.makeLogTag("CommonWebViewClient");

    private Activity activity;

    private ClientCallback callback;

    /**
     * Gates every progress call. Turning it on requires the animations to be loaded, which both
     * the constructor and enableFakeProgress do.
     */
    private boolean fakeProgressEnabled;

    private ProgressListener progressListener;

    /**
     * These stay null unless fake progress was enabled, and every showProgress call is guarded by
     * that flag.
     */
    private Animation fakeProgressAnim;
    private Animation realProgressAnim;

    public CommonWebViewClient(Activity activity, ClientCallback callback, int mode) {
       // Fake progress starts off here; enableFakeProgress can turn it on later.
       this(activity,callback,false,null,mode);
    }

    public CommonWebViewClient(Activity activity, ClientCallback callback, boolean fakeProgressEnabled, ProgressListener listener, int mode) {
        this.activity = activity;
        this.callback = callback;
        this.fakeProgressEnabled = fakeProgressEnabled;
        this.progressListener = listener;
        if (fakeProgressEnabled){
            initAnimations(activity);
        }
    }

    /**
     * Enables fake progress to be visible.
     *
     * @param listener ProgressListener to show/hide the progress
     */
    public void enableFakeProgress(ProgressListener listener){
        this.fakeProgressEnabled = true;
        this.progressListener = listener;
        // Reloads both animations on each call, replacing any earlier ones.
        initAnimations(activity);
    }


    private void initAnimations(Activity activity) {
        fakeProgressAnim = AnimationUtils.loadAnimation(activity,"sw_anim_web_fake_progress");
        fakeProgressAnim.setAnimationListener(this);
        realProgressAnim = AnimationUtils.loadAnimation(activity,"sw_anim_web_real_progress");
        realProgressAnim.setAnimationListener(this);
    }


    /**
     * 拦截url,如果拦截了就不通过WebView加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.d(TAG, "shouldOverrideUrlLoading: url = %s",url);
        // Returning true stops the WebView from loading the URL itself; false lets it load.
        return callback.shouldOverrideUrl(view,url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view,url, favicon);
        LogUtils.d(TAG, "onPageStarted: url = %s",url);
        // A null listener skips the progress step, but the callback still runs.
        if (fakeProgressEnabled && progressListener!= null){
            progressListener.showProgress(fakeProgressAnim);
        }
        callback.onPageStarted(view,url,favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.d(TAG, "onPageFinished: url = %s",url);
        if (fakeProgressEnabled && progressListener!=null){
            progressListener.showProgress(realProgressAnim);
        }
        callback.onPageFinished( view, url);
    }

    @Deprecated
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.w(TAG, "onReceivedError: errorCode=%d, description=%s, failingUrl=%s",
                errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        LogUtils.w(TAG, "onReceivedSslError: error: %s", error);

        // Either button dismisses the dialog and cancels the request, so the page is never loaded
        // over the failed connection. The back key does nothing, because no cancel listener is
        // given.
        SDKDialog.showDialogWithButtons(activity,
                ResourceUtils.getString(activity, "sw_error_ssl"),
                ResourceUtils.getString(activity, "sw_cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                },
                ResourceUtils.getString(activity, "sw_sure"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                },
                null);
    }


    @JavascriptInterface
    public String JS2And(String path, String param) {
        LogUtils.d(TAG, "JS2And... comm = " + path + " param = " + param);
        return "";
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Fires for both animations, so a page start and a page finish each report a start.
        if (fakeProgressEnabled && progressListener!=null){
            progressListener.onFakeProgressStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!fakeProgressEnabled || progressListener == null){
            return;
        }

        // Only the real animation's end is reported; the fake one ending is ignored.
        if (animation == realProgressAnim){
            progressListener.onRealProgressEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
