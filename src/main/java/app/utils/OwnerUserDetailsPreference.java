package app.utils;

import android.content.Context;

import app.date.CommonUtilities;

/**
 * The owner's city as the settings screen and the chat extensions use it. It is the same stored
 * value as CommonUtilities.saveCity / getCity.
 */
public class OwnerUserDetailsPreference {

    public static String getCityLocation(Context context) {
        return CommonUtilities.getCity(context);
    }

    public static void saveCityLocation(Context context, String city) {
        CommonUtilities.saveCity(context, city);
    }
}
