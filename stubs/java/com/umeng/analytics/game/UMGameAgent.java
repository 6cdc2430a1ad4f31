// Stand-in for Umeng's game analytics: logs what it is given.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {
    /**
     * This stub only logs; Umeng's UMGameAgent.init starts its game statistics.
     */
    public static void init(Context context) {
        Log.i("Umeng", "game init " + context);
    }
}
