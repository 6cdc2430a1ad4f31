/*
 * Routes the engine's calls back into Java through static state that the constructor fills, so one
 * JniProxy must be built before the engine calls any method; building another replaces the
 * activity, game and purchase listener for every caller. StartIap and HideSystemBar move to the UI
 * thread with runOnUiThread, while SetGraphics and Vibrate run on whatever thread the engine calls
 * from.
 */
package com.welsatec.util;

import com.ck.sdk.CKSDK;
import com.welsatec.game.WelsatecGame;
import com.welsatec.isp.SmsIAPListener;
import com.welsatec.poolck.GameActivity;

// The engine's way back into Java: it calls these static methods.
public class JniProxy {
    private static GameActivity mActivity;
    private static WelsatecGame mWelsatecGame;
    private static SmsIAPListener mIapListener;

    public JniProxy(GameActivity activity, WelsatecGame game) {
        mActivity = activity;
        mWelsatecGame = game;
        mIapListener = new SmsIAPListener(activity);
        // The listener is set before init so that the init result has somewhere to go.
        CKSDK.getInstance().setSDKListener(mIapListener);
        CKSDK.getInstance().init(activity);
    }

    public static void StartIap(final int itemIndex) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIapListener.StartIap(mActivity, itemIndex);
            }
        });
    }

    public static void SetGraphics(int scale, int origin) {
        mActivity.SetGraphics(scale, origin);
    }

    public static void HideSystemBar() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.HideSystemBar();
            }
        });
    }

    public static void Vibrate(long milliseconds) {
        mWelsatecGame.Vibrate(milliseconds);
    }
}
