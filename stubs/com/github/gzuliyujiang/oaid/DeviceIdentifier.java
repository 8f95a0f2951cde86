// Stand-in for the phone's OAID service (the open anonymous device identifier that the device vendor's
// service hands out); it derives a stable id for this device instead of asking the vendor's service.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeviceIdentifier {

    private static String oaid;

    private DeviceIdentifier() {
    }

    /**
     * Asks the device for its OAID; until this has run, getOAID answers an empty string.
     */
    public static void register(Application application) {
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getOAID(Context context) {
        return oaid == null ? "" : oaid;
    }
}
