/*
 * Custom title bar row with a left icon, a centre label and a right icon. The constructors inflate
 * nothing. bind stores the Activity and click listener and inflates the layout named by
 * getLayoutResName into this view, and only after that do the setters and getters see real views.
 * Setters return the bar for chaining and quietly do nothing before bind.
 */
package com.ew.swsdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.ResourceUtils;

/**
 * 自定义标题栏
 *
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {

    private Activity mActivity;
    private ImageView leftIcon;
    private TextView centerText;
    private ImageView rightIcon;

    /**
     * Receives left and right icon taps; when it is null, onClick ignores every tap.
     */
    private ClickListener clickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // Each call inflates a new copy and adds it, so calling bind twice stacks two title
        // layouts.
        View titleLayout = ResourceUtils.inflateLayout(getContext(), getLayoutResName(), null);
        leftIcon = (ImageView) ResourceUtils.findViewByName(titleLayout, "sw_title_bar_left_iv");
        leftIcon.setOnClickListener(this);
        centerText = (TextView) ResourceUtils.findViewByName(titleLayout, "sw_title_bar_center_tv");
        centerText.setOnClickListener(this);
        rightIcon =(ImageView) ResourceUtils.findViewByName(titleLayout,"sw_title_bar_right_iv");
        rightIcon.setOnClickListener(this);
        // Fills the bar in both directions.
        addView(titleLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        }
        // The centre text is registered as a click target but has no branch here, so its taps
        // reach no callback.
        if (v.equals(leftIcon)) {
            clickListener.onLeftClick();
        } else if (v.equals(rightIcon)) {
            clickListener.onRightClick();
        }
    }

    public void bind(Activity activity, ClickListener listener){
        // The Activity is kept for resolving drawable names in setLeftIcon and setRightIcon.
        mActivity = activity;
        clickListener = listener;
        initViews();
    }

    public TitleBar setLeftIcon(String iconName) {
        if (leftIcon != null) {
            // Looks the drawable up by name and makes the icon visible even if it was hidden
            // before.
            leftIcon.setImageResource(ResourceUtils.getDrawableId(mActivity, iconName));
            leftIcon.setVisibility(VISIBLE);
        }
        return this;
    }


    public TitleBar setCenterText(String text) {
        if (centerText != null) {
            // Null or empty text hides the label instead of showing a blank one.
            if (StringUtils.isEmpty(text)) {
                centerText.setVisibility(GONE);
            } else {
                centerText.setText(text);
                centerText.setVisibility(VISIBLE);
            }
        }
        return this;
    }

    public TitleBar setRightIcon(String iconName) {
        if (rightIcon != null) {
            rightIcon.setImageResource(ResourceUtils.getDrawableId(mActivity, iconName));
            rightIcon.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBar setLeftIconVisible(boolean visible) {
        if (leftIcon != null) {
            leftIcon.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TitleBar setCenterTextVisible(boolean visible) {
        if (centerText != null) {
            centerText.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Same effect as setLeftIconVisible.
     */
    public TitleBar setLeftIconShown(boolean visible) {
        if (leftIcon != null) {
            leftIcon.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TitleBar setRightIconVisible(boolean visible) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public ImageView getLeftIv() {
        return leftIcon;
    }

    public ImageView getRightIv() {
        return rightIcon;
    }

    public TextView getCenterTv() {
        return centerText;
    }

    /**
     * Subclasses override this to supply another layout, which must still contain the three views
     * that initViews looks up by name.
     */
    protected String getLayoutResName() {
        return "sw_title_bar";
    }

    public interface ClickListener {
        void onLeftClick();

        void onRightClick();
    }

}
