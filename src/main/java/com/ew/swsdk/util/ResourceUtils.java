/*
 * Looks up resources and views by name instead of R constants, searching the running app's package
 * at run time. Every helper goes through getIdentifier with a resource type and hands the
 * resulting id to the framework. Name lookup is slower than a constant id, so callers that need an
 * id repeatedly can keep it.
 */
package com.ew.swsdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 资源工具类
 * Resources are looked up by name in the app package (ctx.getPackageName()). A missing name gives
 * id 0, which the framework then rejects (Resources.NotFoundException) or a null view.
 * Several members are the same lookup under the names their callers use:
 * findView / findViewByName / findChildView, inflate / inflateLayout,
 * formatString / getFormattedString / getString(ctx, name, args), getId / getIdentifier(.., "id").
 */
public class ResourceUtils {

    public static int getIdentifier(Context context, String name, String type) {
        // type is the resource folder name without qualifiers. For example, name "main" with type
        // "layout" finds res/layout/main.xml; an unknown name gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getDimenId(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getRawId(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }

    public static String getString(Context context, String name) {
        // The text comes in the translation for the current locale.
        return context.getString(getStringId(context, name));
    }

    public static String getString(Context context, String name, Object... formatArgs) {
        // formatArgs fill the string's placeholders: "Level %1$d" with 42 gives "Level 42".
        return context.getString(getStringId(context, name), formatArgs);
    }

    public static String formatString(Context context, String name, Object... formatArgs) {
        return getString(context, name, formatArgs);
    }

    public static String getFormattedString(Context context, String name, Object... formatArgs) {
        return getString(context, name, formatArgs);
    }

    public static Drawable getDrawable(Context context, String name) {
        // Passing the context theme resolves theme attributes the drawable refers to. This
        // two-argument form needs API 21.
        return context.getResources().getDrawable(getDrawableId(context, name), context.getTheme());
    }

    public static <T extends View> T findViewByName(Activity activity, String idName) {
        // The result type is inferred from the caller's assignment, so a wrong type fails with
        // ClassCastException at the call site.
        return activity.findViewById(getId(activity, idName));
    }

    public static <T extends View> T findViewByName(View parent, String idName) {
        // The id is resolved with the parent's context, and only the parent's subtree is searched.
        return parent.findViewById(getId(parent.getContext(), idName));
    }

    public static <T extends View> T findView(Activity activity, String idName) {
        return findViewByName(activity, idName);
    }

    public static <T extends View> T findView(View parent, String idName) {
        return findViewByName(parent, idName);
    }

    public static <T extends View> T findChildView(View parent, String idName) {
        return findViewByName(parent, idName);
    }

    /**
     * Inflates the named layout; with a parent the view is laid out for it but not attached.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, String layoutName, ViewGroup parent) {
        // The parent only supplies LayoutParams from the root's layout_ attributes, and the caller
        // adds the view. The cast is unchecked, so a wrong T fails only where the result is used.
        return (T) LayoutInflater.from(context).inflate(getLayoutId(context, layoutName), parent, false);
    }

    public static View inflateLayout(Context context, String layoutName, ViewGroup parent) {
        return inflate(context, layoutName, parent);
    }

    public static void hideView(View view) {
        if (view != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE. A null view is ignored.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * VISIBLE or GONE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
