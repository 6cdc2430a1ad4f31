/*
 * Passes the application object to the CK SDK singleton when the application is created.
 */
package com.welsatec.poolck;

import android.app.Application;

import com.ck.sdk.CKSDK;

public class WelsatecApplication extends Application {
	private static String TAG = "WelsatecApplication";

	@Override
	public void onCreate() {
		super.onCreate();
		CKSDK.getInstance().onAppCreate(this);
	}
}
