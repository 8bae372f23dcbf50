/*
 * Full-screen update prompt started through start(), which packs the update type and text into the
 * Intent that onCreate unpacks. The type decides whether the "later" button is shown and whether
 * the back key does anything. Skipping, by button or back key, goes through skip(), which closes
 * the screen and then resumes the init waiting in UpdateChecker. The update button only opens the
 * store and leaves this screen in place.
 */
package com.lorneren.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ew.swsdk.util.ResourceUtils;
import com.lorneren.core.SdkUtils;
import com.lorneren.core.UpdateChecker;

/**
 * Shows the update text of the init reply. Update opens the app's store page. Update type 2 is a
 * forced update: there is no way past it. Any other type may be skipped with "later" or the back
 * key, which finishes this screen and lets the held init go on.
 */
public class UpdateActivity extends Activity implements View.OnClickListener {
    /**
     * Intent keys shared by start(), which writes them, and onCreate, which reads them back.
     */
    private static final String EXTRA_UPDATE_TYPE = "update_type";
    private static final String EXTRA_UPDATE_INFO = "update_info";
    private static final int UPDATE_TYPE_FORCE = 2;

    private int updateType;

    public static void start(Context context, int updateType, String updateInfo) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(EXTRA_UPDATE_TYPE, updateType);
        intent.putExtra(EXTRA_UPDATE_INFO, updateInfo);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("super_activity_update", "layout"));

        // A missing type extra reads as 0, so an Intent without it gives a skippable, non-forced
        // prompt.
        updateType = getIntent().getIntExtra(EXTRA_UPDATE_TYPE, 0);
        String updateInfo = getIntent().getStringExtra(EXTRA_UPDATE_INFO);

        TextView contentView = (TextView) findViewById(getResId("super_update_content", "id"));
        // An empty or null text keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(updateInfo)) {
            contentView.setText(updateInfo);
        }
        View laterView = findViewById(getResId("super_update_later", "id"));
        laterView.setOnClickListener(this);
        // Hiding the later button in forced mode leaves the update button as the only way on.
        laterView.setVisibility(isForced() ? View.GONE : View.VISIBLE);
        findViewById(getResId("super_update_now", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("super_update_later", "id")) {
            skip();
        } else {
            // Any click that is not the later button is the update button; the screen stays open,
            // so a user who comes back from the store still sees the prompt.
            SdkUtils.gotoGooglePlay(this, getPackageName());
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update keeps the screen: the game must not start without the update.
        if (!isForced()) {
            skip();
        }
    }

    private boolean isForced() {
        return updateType == UPDATE_TYPE_FORCE;
    }

    private void skip() {
        // The screen is finished before the pending init callback runs, so the game goes on with
        // this screen already closing.
        finish();
        UpdateChecker.getInstance().invokePendingCallback();
    }

    private int getResId(String name, String type) {
        return ResourceUtils.getIdentifier(this, name, type);
    }
}
