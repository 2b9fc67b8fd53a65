/*
 * Reads device facts from the default locale and from the secure settings.
 */
package de.cymelix.mytrashmobile.helpers;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

/**
 * DeviceInfo gives the device's language and id.
 */
public class DeviceInfo {

    /**
     * Gives the language code only, for example "de" for a German locale.
     */
    public static String getPhoneLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
