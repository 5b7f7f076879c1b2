/*
 * Shows the consent text in its own activity. The text comes first from a string resource, then
 * from cached netPriStr when it is longer than 100 characters, or else from a network request
 * whose what-1000 reply priHandler binds into describe. Tapping the underlined agreement link
 * opens XieYiActivity, and the close icon finishes this activity. PRIV_SDK_TYPE and COMP_TYPE are
 * public settings that this class never reads.
 */
package com.pp.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.pp.sdk.u.R;
import com.weltanex.bqxcomm.BqxLog;

public class PrivActivity extends Activity {
	/**
	 * Public and mutable, but not read anywhere in this class.
	 */
	public static String PRIV_SDK_TYPE = "";
	public static final String SDK_HW = "HW";
	public static final String SDK_WX = "WX";
	public static final int COMP_TOUCH = 0;
	public static final int COMP_MIZHONG = 1;
	public static final int COMP_SONGBEI = 2;
	public static int COMP_TYPE = COMP_TOUCH;
	/**
	 * Static, so a later instance of this activity reuses text fetched earlier and makes no new
	 * request.
	 */
	private static String netPriStr = "";
	private static TextView describe;
	private static ImageView imgclose;
	public static void testHtml() {
		BqxLog.i("-----------");
		// Logs the plain text of a fixed HTML fragment. It runs on every onCreate, and the output
		// appears only while BqxLog debug mode is on.
		Spanned html =Html.fromHtml("<br></n>");
		BqxLog.i(html.toString());
	}
	private static Handler priHandler = new Handler() {

		public void handleMessage(Message msg0) {
			// Other what values are ignored. Because describe is static, a late reply binds into
			// the view of the last activity created.
			if (msg0.what == 1000) {
				String msg = msg0.getData().getString(PrivUtil.PRI_MSG);
				netPriStr = msg;
				PrivUtil.bindText(netPriStr, describe);
			} 
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_priv);
		testHtml();
		describe = findViewById(R.id.ad_description);
		String pStr = getResources().getString(R.string.p_context);
		PrivUtil.bindText(pStr, describe);
		
		
		TextView tv_xieyi=findViewById(R.id.tv_xieyi);
		tv_xieyi.setText(Html.fromHtml("<u>用户协议</u>"));
		tv_xieyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PrivActivity.this,
						XieYiActivity.class);
				PrivActivity.this.startActivity(intent);
			}
		});
		
		imgclose=findViewById(R.id.img_close);
		imgclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		if (netPriStr != null && netPriStr.length() > 100) {
			BqxLog.i("RequestNetPriv newstr is ready.");
			PrivUtil.bindText(netPriStr, describe);
		} else {
			// Replies go to priHandler, which also stores them in netPriStr for later instances.
			PrivUtil.ReqNet(priHandler);
		}
		


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public static void main(String[] args) {

	}

}
