/*
 * Resolves an anim resource by name through ResourceUtils, then inflates it with the platform
 * AnimationUtils.
 */
package com.ew.swsdk.util;

import android.content.Context;
import android.view.animation.Animation;

/**
 * 按名称加载动画 (res/anim)
 */
public class AnimationUtils {

    public static Animation loadAnimation(Context context, String animName) {
        return android.view.animation.AnimationUtils.loadAnimation(context, ResourceUtils.getAnimId(context, animName));
    }
}
