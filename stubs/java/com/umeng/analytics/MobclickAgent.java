// Stand-in for Umeng analytics: logs what it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * These stubs only log; Umeng's MobclickAgent uses these calls to time the app's sessions for
     * its statistics.
     */
    public static void onPause(Context context) {
        Log.i("Umeng", "onPause " + context);
    }

    public static void onResume(Context context) {
        Log.i("Umeng", "onResume " + context);
    }
}
