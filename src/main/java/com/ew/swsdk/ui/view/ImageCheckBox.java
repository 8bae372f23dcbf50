/*
 * An image view used as a checkbox: each click flips the checked state, swaps between two
 * drawables and notifies a listener. init must run first, since it stores both drawables, draws
 * the image for the initial state and registers the click handler.
 */
package com.ew.swsdk.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ImageCheckBox extends AppCompatImageView implements View.OnClickListener {
    private int checkedResId;
    private int uncheckedResId;
    private boolean checked;
    private OnCheckChangedListener listener;

    public interface OnCheckChangedListener {
        void onCheckChanged(boolean checked);
    }

    public ImageCheckBox(Context context) {
        this(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(@DrawableRes int checkedResId, @DrawableRes int uncheckedResId,
                     boolean checked, OnCheckChangedListener listener) {
        this.checkedResId = checkedResId;
        this.uncheckedResId = uncheckedResId;
        this.checked = checked;
        this.listener = listener;

        updateImage();
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Only stores the flag: the image is not redrawn and the listener is not called until the
        // next click or init.
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        // The flip comes first, so with checked false a click shows checkedResId and reports true.
        checked = !checked;
        updateImage();

        if (listener != null) {
            listener.onCheckChanged(checked);
        }
    }

    private void updateImage() {
        setImageResource(checked ? checkedResId : uncheckedResId);
    }
}
