// Stand-in for the CK channel SDK (billing and sign-in, served by no registry): only the members
// the game calls. Params come from the application's manifest <meta-data>; init answers at once;
// lifecycle calls go nowhere.
package com.ck.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

public class CKSDK {
    private static final CKSDK instance = new CKSDK();
    private SDKParams params;
    private ICKSDKListener listener;

    public static CKSDK getInstance() {
        return instance;
    }

    public void onAppCreate(Application application) {
        try {
            Bundle metaData = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            params = metaData == null ? null : new SDKParams(metaData);
        } catch (PackageManager.NameNotFoundException e) {
            params = null;
        }
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setSDKListener(ICKSDKListener listener) {
        this.listener = listener;
    }

    public ICKSDKListener getListener() {
        return listener;
    }

    public void init(Activity activity) {
        listener.onInitResult(new InitResult());
    }

    public void onStart() {}
    public void onRestart() {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onPause() {}
    public void onResume() {}
    public void onStop() {}
    public void onDestroy() {}
}
