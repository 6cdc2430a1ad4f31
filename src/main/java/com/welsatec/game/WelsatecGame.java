/*
 * Links the activity to the native engine: OnCreate passes the engine the app's files folder, and
 * Vibrate passes the engine's vibration requests to whichever vibrator was set.
 */
package com.welsatec.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;

public class WelsatecGame {
    private Activity mActivity;
    private Vibrator mVibrator;

    public WelsatecGame(Activity activity) {
        mActivity = activity;
    }

    public void OnCreate(Bundle savedInstanceState) {
        nativeOnCreate(mActivity.getFilesDir().getAbsolutePath());
    }

    public void SetVibrator(Vibrator vibrator) {
        mVibrator = vibrator;
    }

    /**
     * SetVibrator must be called first, because mVibrator starts null and calling this earlier
     * throws a NullPointerException.
     */
    public void Vibrate(long milliseconds) {
        mVibrator.vibrate(milliseconds);
    }

    // starts the engine with the app's files folder
    private static native void nativeOnCreate(String filesDir);
}
