/*
 * Maps between the device Locale and the SDK's integer language codes, and applies a chosen code
 * to the process and to a Context's resources. getLocalLanguage reads the default Locale, which
 * changeLanguage also sets, so after a change it reports the chosen language.
 */
package com.lorneren.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ew.swsdk.constant.Constants.LanguageCode;

import java.util.Locale;

/**
 * Language codes of the SDK: 1 English, 2 simplified Chinese, 3 traditional Chinese, 4 Japanese,
 * 5 Korean.
 */
public class LanguageUtils {

    /**
     * The code of the device language; languages without a code give English.
     */
    public static int getLocalLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            // Chinese is traditional when the script is Hant or the region is Taiwan, Hong Kong or
            // Macau: zh-HK gives traditional, zh-CN or plain zh gives simplified.
            boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? LanguageCode.TRADITIONAL_CHINESE : LanguageCode.SIMPLIFIED_CHINESE;
        }
        if ("ja".equals(language)) {
            return LanguageCode.JAPANESE;
        }
        if ("ko".equals(language)) {
            return LanguageCode.KOREAN;
        }
        return LanguageCode.ENGLISH;
    }

    /**
     * Applies the language. With updateAppRes the context's own resources are updated and the
     * context is returned; otherwise a context with the language applied is returned (for
     * attachBaseContext).
     */
    @SuppressWarnings("deprecation")
    public static Context changeLanguage(Context context, int language, boolean updateAppRes) {
        Locale locale = toLocale(language);
        // Setting the process default Locale makes later getLocalLanguage calls return this
        // language: after changing to traditional Chinese the default is zh_TW, which reads back
        // as traditional.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The configuration is copied so the current one is not changed in place before the chosen
        // path applies it.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        if (updateAppRes) {
            // updateConfiguration is deprecated, hence the suppressed warning; it changes the
            // resources of this existing context for later lookups.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            return context;
        }
        return context.createConfigurationContext(config);
    }

    /**
     * Any code without its own case, including English and unknown values, gives English; the
     * Chinese codes map to zh_CN and zh_TW.
     */
    private static Locale toLocale(int language) {
        switch (language) {
            case LanguageCode.SIMPLIFIED_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageCode.TRADITIONAL_CHINESE:
                return Locale.TRADITIONAL_CHINESE;
            case LanguageCode.JAPANESE:
                return Locale.JAPANESE;
            case LanguageCode.KOREAN:
                return Locale.KOREAN;
            default:
                return Locale.ENGLISH;
        }
    }
}
