package com.velnelin.android.util;

import android.os.Build;

public class VelnelinAndroidUtils {

    /**
     * Whether the device runs an SDK level above the given one.
     */
    public static boolean isAndroidVersionHigherThan(int sdkInt) {
        // The comparison is strict: passing 15 is true only from API 16 upward.
        return Build.VERSION.SDK_INT > sdkInt;
    }

}
