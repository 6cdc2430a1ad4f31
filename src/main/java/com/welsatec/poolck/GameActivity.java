/*
 * Hosts the game and wires it to the CK SDK. onCreate checks that external storage is readable and
 * creates the app's external files directory. It then copies every .so file from assets/libs into
 * a libs directory next to the files directory and loads each one, and only after that builds
 * WelsatecGame, JniProxy and the GameView it shows. A storage or library failure shows a toast and
 * finishes the activity before any game object exists. Lifecycle, intent and result callbacks are
 * all forwarded to the CKSDK singleton; onPause and onResume also drive the analytics agents and
 * the view.
 */
package com.welsatec.poolck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKParams;
import com.welsatec.game.WelsatecGame;
import com.welsatec.util.GameView;
import com.welsatec.util.JniProxy;
import com.welsatec.util.g;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GameActivity extends Activity {
    private static String TAG = "GameActivity";
    private GameView mView;
    private WelsatecGame mWelsatecGame;
    private JniProxy mJniProxy;
    /**
     * Created lazily by showProgressDialog and reused afterwards; stays null until the first show.
     */
    private ProgressDialog mProgressDialog = null;

    private RelativeLayout mLayout;

    /**
     * Returns false on the first .so that cannot be opened or copied; libraries loaded before that
     * point stay loaded. openal is loaded first, from the normal library path.
     */
    private boolean InitLibs() {
        System.loadLibrary("openal");

        // Native libraries shipped in assets/libs are copied to the app's libs directory and loaded from there
        String fileDir = getFilesDir().getAbsolutePath().replace("files", "libs/");
        File file = new File(fileDir);
        // A failure to create the directory is only logged; the FileOutputStream below then
        // throws, and the method returns false.
        if (!file.isDirectory())
            if (!file.mkdirs()) {
                Log.d(TAG, "create directory failed.");
            }
        AssetManager assetManager = getAssets();
        String[] libs = null;
        try {
            libs = assetManager.list("libs");
            Log.d(TAG, "AssetManager list libs file count:" + libs.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < libs.length; i++) {
            Log.d(TAG, "libs:" + libs[i]);
            // Only names containing .so are copied. Each file is fully rewritten and loaded by
            // absolute path right after its copy, so libraries load in the order AssetManager.list
            // returns them.
            if (libs[i].contains(".so")) {
                String path = fileDir + libs[i];
                Log.d(TAG, "create FileOutputStream:" +path);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                InputStream in = null;
                try {
                    in = assetManager.open("libs/" + libs[i], AssetManager.ACCESS_STREAMING);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                try {
                    // copy closes both streams itself, so nothing here closes them on success.
                    copy(in, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                System.load(path);
            }
        }
        return true;
    }

    /**
     * Creates the directory and any missing parents; a failure is logged but does not stop the
     * caller.
     */
    private void _dirChecker(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) {
            if (!f.mkdirs()) {
                Log.d(TAG, "create directory failed.");
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 or 0, then flushes and closes both streams.
     * If either stream is null, nothing is read, written or closed.
     */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (inputStream != null && outputStream != null) {
            byte[] buffer = new byte[1024];
            int bytes;
            while ((bytes = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytes);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracks readability only; read-only mounted storage still counts as available, while
        // missing write access is just logged.
        boolean mExternalStorageAvailable = false;

        if (!isExternalStorageWritable()) {
            Log.d(TAG, "External Storage can't Write");
        }
        if (!isExternalStorageReadable()) {
            Log.d(TAG, "External Storage can't read");
        } else {
            mExternalStorageAvailable = true;
        }

        // Creating external directory
        _dirChecker(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/files/");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Placed after the screen flag but before channel, library and game setup, so an
        // unreadable storage ends startup here.
        if (!mExternalStorageAvailable) {
            Toast.makeText(this, R.string.app_read_storage_fail, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Sets the analytics channel from the CK SDK params before UMGameAgent.init runs below.
        AnalyticsConfig.setChannel(getCkChannelName());

        // A library copy or load failure shows the same storage message as the storage check.
        if (!InitLibs()) {
            Toast.makeText(this, R.string.app_read_storage_fail, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The game objects are built only after the native libraries load; JniProxy is given both
        // this activity and the game.
        mWelsatecGame = new WelsatecGame(this);
        mJniProxy = new JniProxy(this, mWelsatecGame);
        mWelsatecGame.OnCreate(savedInstanceState);

        mWelsatecGame.SetVibrator((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));

        UMGameAgent.init(this);
        mView = new GameView(getApplication(), this);
        mLayout = new RelativeLayout(this);
        mLayout.addView(mView);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        setContentView(mLayout);
    }

    /**
     * True for both read-write and read-only mounts, whereas isExternalStorageWritable accepts
     * only a read-write mount.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Below KitKat it only logs the SDK level; from KitKat on it sets immersive sticky fullscreen
     * with the navigation bar hidden.
     */
    public void HideSystemBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Log.d(TAG, "sdk version:" + Build.VERSION.SDK_INT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    /**
     * Posts the change to the UI thread so it can be called from any thread; scale and origin are
     * passed to the view unchanged.
     */
    public void SetGraphics(final int scale, final int origin) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.SetSizeScale(scale, origin);
            }
        });
    }

    /**
     * Prefers CK_CHANNELNAME, then CK_CHANNELID, and falls back to "ckchannel" when the params or
     * both keys are missing.
     */
    public String getCkChannelName() {
        SDKParams params = CKSDK.getInstance().getSDKParams();
        if (params != null) {
            String channelName = params.getString("CK_CHANNELNAME");
            if (channelName != null) {
                return channelName;
            } else {
                channelName = params.getString("CK_CHANNELID");
                if (channelName != null) {
                    return channelName;
                }
            }
        }
        return "ckchannel";
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press with g.b(27) false reaches Activity's own
        // handling. Every other key event returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !g.b(27)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        CKSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CKSDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CKSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        CKSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CKSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The view, the CK SDK and both analytics agents are paused after super, and onResume resumes
     * them in the same order.
     */
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        mView.onPause();
        CKSDK.getInstance().onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        mView.onResume();
        CKSDK.getInstance().onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        CKSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CKSDK.getInstance().onDestroy();
    }

    /**
     * Does nothing if the dialog was never created or is not showing; SmsIAPListener calls it
     * after each reported pay result.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Builds an indeterminate dialog on first use and shows it only if it is not already visible,
     * so repeated calls don't stack dialogs.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("please waiting...");
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

}
