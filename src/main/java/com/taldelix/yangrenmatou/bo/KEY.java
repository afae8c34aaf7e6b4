package com.taldelix.yangrenmatou.bo;

import android.os.Environment;

/**
 * The path is computed once, when the class loads, from the external storage root at that moment.
 */
public class KEY {

    /** Folder of the downloaded update APK. */
    public static final String APP_PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yunzhe";
}
