/*
 * Footer row of a settings screen that sets up its rate and share actions. On each bind it stores
 * the row's parent and calls initView. initView looks up each footer element and skips any that
 * the layout lacks. Under the iOS-style flag, it adds bottom padding when the device reports
 * neither a permanent menu key nor a hardware back key. The rate ripple opens a dialog sized from
 * the screen width, and the share ripple hands off to AppUtil.shareApp. Below Lollipop, an
 * iOS-style night-mode settings activity also gets a dark bottom card background.
 */
package com.jallevia.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.ripple.layout.RippleView;

import app.listeners.DefaultLauncherHelper;
import callbacks.OnCompleteCallback;

public class FootMenuPreference extends Preference {
	
	/**
	 * Parent of the most recently bound row view, reassigned on every bind.
	 */
	private View mContentView;
	
	public FootMenuPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FootMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FootMenuPreference(Context context) {
		super(context);
	}

	@Override
	public final void onBindView(View view) {
		super.onBindView(view);
		// A NullPointerException thrown anywhere in the setup is caught and ignored, so any steps
		// in initView after the failing one are not applied for that bind.
		try {
			mContentView = (View) view.getParent();
			initView(view);
		} catch (NullPointerException e) {

		}
		
	}
	
	private void initView(View view) {
		if (Utilities.IS_IOS_LAUNCHER) {
			final LinearLayout layout = (LinearLayout) view.findViewById(R.id.footmenu_layout);
			if (layout != null) {
				boolean hasBack = false;
				boolean hasMenu = false;
				final Context context = getContext();
				// On platforms lacking these methods the error is caught and the flag stays false,
				// which counts as no hardware key and so leads to the extra padding.
				try {
					hasMenu = ViewConfiguration.get(context).hasPermanentMenuKey();
				} catch (NoSuchMethodError e) {
				}
				try {
					hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
				} catch (NoSuchMethodError e) {
				}
				// Without hardware keys, leave room for the on-screen navigation bar
				if (!hasMenu && !hasBack) {
					// Only the bottom padding changes, to 40dp converted to pixels for this
					// display; the other sides keep their current values.
					layout.setPadding(
							layout.getPaddingLeft(),
							layout.getPaddingTop(),
							layout.getPaddingRight(),
							Utilities.pxFromDp(40, getContext().getResources()
									.getDisplayMetrics()));
				}
			}
		}	
		
		final RippleView rateLayout = (RippleView) view.findViewById(R.id.rate_layout);
		if (rateLayout != null) {
			// The action is attached as the ripple's completion callback rather than as a click
			// listener.
			rateLayout.onCompleteCallback = new OnCompleteCallback() {
				
				@Override
				public void onComplete() {
					Context context = getContext();
					WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					
					// The preference's context is cast to Activity, so this throws
					// ClassCastException if the settings screen is not hosted directly by an
					// Activity.
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					final View view = inflater.inflate(R.layout.setting_rate_dialog, null);	
					
					final int SCREEN_WIDTH = wm.getDefaultDisplay().getWidth();
					View rateDialog = (RelativeLayout) view.findViewById(R.id.setting_rate_dialog);
					View bottomView = (LinearLayout) view.findViewById(R.id.setting_rate_bottom);
					TextView feedBack = (TextView) view.findViewById(R.id.setting_rate_feedback);
					TextView rate = (TextView ) view.findViewById(R.id.setting_rate_rate);
					ImageView cancel = (ImageView) view.findViewById(R.id.setting_rate_cancel);
					ViewGroup.LayoutParams params = rateDialog.getLayoutParams();
					// The dialog body is a square at 90% of the screen width and the bottom bar is
					// 14% of that height; for a 1080px-wide screen that is 972x972 with a 136px
					// bar (972*0.14=136.08, truncated).
					params.width = (int) (SCREEN_WIDTH*0.9f);
					params.height = (int) (SCREEN_WIDTH*0.9f);
					ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
					layoutParams.height = (int) (params.height*0.14f);

					// Each of the three buttons closes this same dialog, so every choice ends the
					// dialog after its own action.
					final MaterialDialog dialog = new MaterialDialog(context);
					dialog.setView(view);
					feedBack.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DefaultLauncherHelper.sendFeedback(context);
							dialog.dismiss();
						}
					});
					
					rate.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							LauncherSetting.rate(context);
							dialog.dismiss();
						}
					});
					
					cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
					dialog.removeBackground();
				}
			};
		}
		
		final RippleView shareLayout = (RippleView) view.findViewById(R.id.share_layout);
		if (shareLayout != null) {
			shareLayout.onCompleteCallback = new OnCompleteCallback() {
				@Override
				public void onComplete() {
					AppUtil.shareApp(getContext());
				}
			};
		}
		
		// Only below Lollipop, and only when the view's context is a BaseSettingActivity, whose
		// isNightMode flag is then read.
		if (!Utilities.ATLEAST_LOLLIPOP) {
			if (view.getContext() instanceof BaseSettingActivity) {
				if (Utilities.IS_IOS_LAUNCHER
						&& ((BaseSettingActivity) view.getContext()).isNightMode) {
					view.setBackgroundDrawable(view.getContext().getResources()
							.getDrawable(R.drawable.pref_card_style_bottom_dark));
				}
			}
		}
	}
}
