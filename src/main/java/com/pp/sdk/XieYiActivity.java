package com.pp.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.pp.sdk.u.R;

/**
 * The user agreement screen opened from tv_xieyi. Back closes it.
 */
public class XieYiActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_xieyi);
	}
}
