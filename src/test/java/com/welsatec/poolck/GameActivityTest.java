package com.welsatec.poolck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.plugin.CKPay;
import com.welsatec.util.GameView;
import com.welsatec.util.JniProxy;
import com.welsatec.util.g;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void launch() {
        // setup runs create, start, postCreate, resume and visible, so the game view and the
        // engine are running when it returns.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Any substring match under the tag counts, so part of a message, such as a price, is
            // enough.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void startLoadsTheEngineAndShowsTheGameView() {
        launch();
        assertTrue(activity.getApplication() instanceof WelsatecApplication);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof RelativeLayout);
        assertTrue(((RelativeLayout) content).getChildAt(0) instanceof GameView);
        // The library sits in a libs folder beside files. String.replace swaps every "files" in
        // the path, not only the last folder.
        String libs = activity.getFilesDir().getAbsolutePath().replace("files", "libs/");
        assertTrue(new File(libs + "libwelsatec.so").isFile());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.welsatec.poolck/files").isDirectory());
        // g.i is native, so it answers only if the engine library was loaded; otherwise it throws
        // UnsatisfiedLinkError.
        assertEquals(7, g.i(7));
        assertTrue(logged("Umeng", "channel ckchannel"));
        assertTrue(logged("Umeng", "game init"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreadableStorageToastsAndFinishes() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The chain runs only create and destroy, because the activity is expected to finish
        // during create.
        activity = Robolectric.buildActivity(GameActivity.class).create().destroy().get();
        assertEquals(activity.getString(R.string.app_read_storage_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Without a game init line, start-up stopped before UMGameAgent.init was reached.
        assertFalse(logged("Umeng", "game init"));
    }

    @Test
    public void libraryThatCannotBeCopiedToastsAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // A directory where the library file would be copied makes the copy fail. mkdirs must
        // succeed, or this test does not exercise that path.
        assertTrue(new File(context.getFilesDir().getAbsolutePath().replace("files", "libs/libwelsatec.so")).mkdirs());
        activity = Robolectric.buildActivity(GameActivity.class).create().destroy().get();
        assertEquals(activity.getString(R.string.app_read_storage_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheGameButNotOnRepeatOrOtherKeys() {
        launch();
        // The last KeyEvent argument is a repeat count of 1, so this is a held Back, which must
        // not leave the game. Menu must not leave it either, and both return false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.isFinishing());
        // A fresh Back press and release, with repeat count 0, is what must finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeReachTheAnalytics() {
        // setup ends in a resume, so this sequence is one pause and two resumes.
        Robolectric.buildActivity(GameActivity.class).setup().pause().resume();
        // The expected 2 and 4 are twice those counts, so each lifecycle step must write two lines
        // under the Umeng tag.
        assertEquals(2, ShadowLog.getLogsForTag("Umeng").stream().filter(item -> item.msg.startsWith("onPause")).count());
        assertEquals(4, ShadowLog.getLogsForTag("Umeng").stream().filter(item -> item.msg.startsWith("onResume")).count());
    }

    @Test
    public void unpaidPurchaseTellsTheEngineAndDismissesTheDialog() throws Exception {
        launch();
        // showProgressDialog is private, so reflection opens it to put a dialog on screen for the
        // purchase to dismiss.
        Method show = GameActivity.class.getDeclaredMethod("showProgressDialog");
        show.setAccessible(true);
        show.invoke(activity);
        // The test runs on the main thread, where runOnUiThread runs the Runnable at once, so the
        // checks can follow without waiting.
        JniProxy.StartIap(1);
        assertTrue(logged("SmsIAPListener", "10钞票, price 600"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JniProxy.StartIap(13);
        assertTrue(logged("SmsIAPListener", "现代球杆礼包, price 1200"));
    }

    @Test
    public void paidPurchaseReachesOnPayResult() throws Exception {
        launch();
        // CKPay keeps its singleton in a private static field, so reflection swaps in one that
        // reports a paid result through the listener.
        Field instance = CKPay.class.getDeclaredField("instance");
        instance.setAccessible(true);
        CKPay unpaid = (CKPay) instance.get(null);
        instance.set(null, new CKPay() {
            @Override
            public void pay(PayParams params) {
                CKSDK.getInstance().getListener().onPayResult(new PayResult());
            }
        });
        try {
            JniProxy.StartIap(2);
        } finally {
            instance.set(null, unpaid);
        }
        assertTrue(logged("SmsIAPListener", "SDK pay succ"));
    }

    @Test
    public void purchaseBeforeTheSdkIsInitializedToasts() {
        launch();
        CKSDK.getInstance().getListener().onResult(2, "init failed");
        JniProxy.StartIap(3);
        assertEquals("初始化失败，请稍后再试。", ShadowToast.getTextOfLatestToast());
    }

    private void startApp(Bundle metaData) {
        WelsatecApplication app = (WelsatecApplication) RuntimeEnvironment.getApplication();
        // Writes the metadata into the package info that PackageManager returns, then reruns the
        // application's onCreate, which the checks below expect to read the params again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        app.onCreate();
    }

    @Test
    public void channelComesFromTheSdkParams() {
        Bundle metaData = new Bundle();
        metaData.putString("CK_CHANNELNAME", "name");
        metaData.putInt("CK_CHANNELID", 42);
        startApp(metaData);
        launch();
        assertTrue(logged("Umeng", "channel name"));
        // This reuses the same Bundle, now holding only CK_CHANNELID; the int 42 must come back as
        // the string "42".
        metaData.remove("CK_CHANNELNAME");
        startApp(metaData);
        // This reads the channel after a restart, so the activity must use the current params, not
        // ones captured at launch.
        assertEquals("42", activity.getCkChannelName());
        // With no metadata at all, the channel falls back to ckchannel, the same name the launch
        // test logs.
        startApp(new Bundle());
        assertEquals("ckchannel", activity.getCkChannelName());
    }

    @Test
    public void engineCallsHideTheSystemBarAndVibrate() {
        launch();
        JniProxy.HideSystemBar();
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking to the three flags keeps any other visibility bits the window sets from breaking
        // the check.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
        JniProxy.Vibrate(80);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the last duration, which reaches it only if the activity
        // handed the system vibrator to WelsatecGame.
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
    }
}
