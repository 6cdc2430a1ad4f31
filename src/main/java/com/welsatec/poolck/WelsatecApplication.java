package com.welsatec.poolck;

import android.app.Application;

public class WelsatecApplication extends Application {
	private static String TAG = "WelsatecApplication";

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
