/*
 * Shows a full-screen consent popup over an activity and fills its description text, first from a
 * string resource and then from text fetched over the network. PopPriv sets ispop on its first
 * call with a non-null activity and passes on to PopPriv_now. PopPriv_now returns early if
 * WindPPUtil.needGetPriv is false or a non-empty "prv_data" value is stored; otherwise it calls
 * PopUp 1500 ms later. PopUp anchors the popup to an empty layout added to the activity, wires its
 * buttons, and then either binds cached netPriStr or asks PrivUtil.ReqNet to reply through
 * priHandler. All state is held in static fields, which the handler and the click listeners read.
 */
package com.pp.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pp.sdk.u.R;
import com.weltanex.bqxcomm.BqxLog;

public class DynamicPriv {

	/**
	 * Not cleared anywhere in this class, so once set, later PopPriv calls return early;
	 * PopPriv_now does not check it.
	 */
	public static boolean ispop = false; 
	private static Activity act;
	/**
	 * Filled by priHandler. PopUp uses it only when it is longer than 100 characters and requests
	 * the text again otherwise.
	 */
	public static String netPriStr = ""; 
	/**
	 * Static so that priHandler can bind fetched text into the description view of the most
	 * recently built popup.
	 */
	private static TextView describe;
	private static RelativeLayout rlMain0;
	private static ImageView imgclose;
	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that first loads this
	 * class.
	 */
	private static Handler priHandler = new Handler() {

		public void handleMessage(Message msg0) {
			switch (msg0.what) {
				case 1000: {
					String msg = msg0.getData().getString(PrivUtil.PRI_MSG);
					netPriStr = msg;
					PrivUtil.bindText(netPriStr, describe);
					break;
				}
    			case 1001: {
    				String result = msg0.getData().getString(PrivUtil.PRI_MSG);
    				// The re-show uses the static act from the last PopPriv or PopPriv_now call,
    				// not an activity carried by the message.
    				if (result != null && "1".equals(result)) {
    					new Handler().postDelayed(new Runnable() {
	    					public void run() {
	    						PopUp(act);
	    					}
    					}, 800);
    				}
    				break;
    			}
			}
		}
	};
	
	public static void PopPriv(final Activity act, final String newpkg) {
		BqxLog.i("DynamicPriv.PopPriv..");
		// Assigned before the null check, so a call with null also clears the stored activity.
		DynamicPriv.act = act;
		if (DynamicPriv.act == null) {
			return;
		}
		if (ispop)
			return ;
		ispop = true;
		PopPriv_now(act, newpkg);
	}

	public static void PopPriv_now(final Activity _act, String newpkg) {
		try {
			BqxLog.i("DynamicPriv.PopPriv_now..");
			// When this returns early, ispop has already been set by PopPriv, so a later PopPriv
			// call will not retry.
			if (!WindPPUtil.needGetPriv) {
				return ;
			}
			act = _act;
			String npkg = newpkg;
			// An empty or null argument falls back to PrivUtil.GetPkg; the result is only logged
			// here.
			if (npkg == null || npkg.length() < 1)
				npkg = PrivUtil.GetPkg(_act);
			BqxLog.i("DynamicPriv.newpkg=" + npkg);
			String val = PrivUtil.GetData(act, "prv_data", "");
			// Any non-empty stored value stops the popup from being shown.
			if (val != null && val.length() > 0)
				return ;
			BqxLog.i("DynamicPriv.go");
			new Handler().postDelayed(new Runnable() {
				public void run() {
					PopUp(_act);
				}
			}, 1500);
		} catch (Exception e) {
			BqxLog.e(e.getMessage());
			e.printStackTrace();
		}

	}


	private static void PopUp(final Activity activity) {
		try {
			BqxLog.i("DynamicPriv.popup..");
			
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			final int screenWidth = dm.widthPixels;
			final int screenHeight = dm.heightPixels;
			rlMain0 = new RelativeLayout(activity);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			// The anchor goes into act's content rather than the activity argument's.
			// showAtLocation needs a view that is attached to a window.
			act.addContentView(rlMain0, layoutParams);

			PopupWindow popup = new PopupWindow(activity);

			final View contentView;
			// A taller-than-wide screen picks the portrait layout, for example 1080x1920, while
			// 1920x1080 picks the other layout.
			if (screenHeight > screenWidth) {
				contentView = LayoutInflater.from(activity).inflate(R.layout.app_priv_pop_p, null);
			} else {
				contentView = LayoutInflater.from(activity).inflate(R.layout.app_priv_pop, null);
			}
			popup.setContentView(contentView);
			popup.setWidth(screenWidth);
			popup.setHeight(screenHeight);
			popup.setBackgroundDrawable(new ColorDrawable(Color.RED));
			// The popup is neither focusable nor dismissed by outside touches, so in this code it
			// closes only through the readokk or btncancel buttons.
			popup.setFocusable(false);
			popup.setOutsideTouchable(false);
			popup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.colorWhite));
			popup.showAtLocation(rlMain0, Gravity.CENTER, 0, 0);
			
			TextView tv_xieyi = contentView.findViewById(R.id.tv_xieyi);
			tv_xieyi.setText(Html.fromHtml("<u>用户协议</u>"));
			tv_xieyi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(act, XieYiActivity.class);
					act.startActivity(intent);
				}

			});

			imgclose = contentView.findViewById(R.id.img_close);
			// The close icon starts hidden, so its listener runs only if the view is made visible
			// again.
			imgclose.setVisibility(View.GONE);
			imgclose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					PrivUtil.rejectXieyi(act);
					act.finish();
					System.exit(0);
				}
			});

			Button btnsure = contentView.findViewById(R.id.readokk);
			
			btnsure.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					// Records acceptance before WindPPUtil.InitII runs, then removes the popup.
					PrivUtil.receiveXieyi(act);
					WindPPUtil.InitII();
					popup.dismiss();
				}

			});

			final Button btncancel = contentView.findViewById(R.id.btncancel);
			btncancel.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					// A refusal is recorded, yet WindPPUtil.SplashInitBanner still runs before the
					// popup closes.
					PrivUtil.rejectXieyi(act);
					btncancel.setVisibility(View.GONE);
					
					WindPPUtil.SplashInitBanner(act);
					popup.dismiss();
				}

			});

			describe = contentView.findViewById(R.id.ad_description);
			String pStr = act.getResources().getString(R.string.p_context);
			// The resource text is bound first, so the popup has content while any network request
			// is pending.
			PrivUtil.bindText(pStr, describe);


			if (netPriStr != null && netPriStr.length() > 100) {
				BqxLog.i("RequestNetPriv newstr is ready.");
				PrivUtil.bindText(netPriStr, describe);
				// Returning early here skips both the request and the end log.
				return;
			} else {

				// Replies arrive at priHandler. A reply with what 1000 rebinds describe, and one
				// with what 1001 and result "1" shows the popup again.
				PrivUtil.ReqNet(priHandler);
			}
			BqxLog.i("DynamicPriv.popup..end ");
		} catch (Exception e) {
			BqxLog.e(e.getMessage());
			e.printStackTrace();
		}

	}
}
