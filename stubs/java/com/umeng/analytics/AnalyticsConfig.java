// Stand-in for Umeng analytics (no served version has setChannel(String)): logs what it is given.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {
    /**
     * This stub only logs; Umeng's setChannel sets the channel that its analytics reports carry.
     */
    public static void setChannel(String channel) {
        Log.i("Umeng", "channel " + channel);
    }
}
