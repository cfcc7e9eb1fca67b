/*
 * A RelativeLayout showing a terms screen: after inflation it finds its child views, sets click
 * listeners on the go and exit controls, and builds the detail text with styled, clickable "Terms"
 * and "Privacy" words. The activity, sliding menu and a sibling layer are passed in through
 * setters, and the static getters hand them back, returning null for any setter not yet called.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;
import com.jallevia.slidingmenu.lib.SlidingMenu;

public class LauncherLoadingTermsView extends RelativeLayout {

	private Activity mLauncher;
	private SlidingMenu mSlidingMenu;
	private View logo;
	private RippleView go;
	private TextView detail;
	private TextView exit;
	private View brother;
	public static final int defaultState = 0;
	public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		logo = findViewById(R.id.terms_logo);
		go = (RippleView) findViewById(R.id.terms_go);
		// The go button starts drawn at 90% of its laid-out size.
		go.setScaleX(0.9f);
		go.setScaleY(0.9f);
		TextView title = (TextView) findViewById(R.id.terms_title);
		detail = (TextView) findViewById(R.id.terms_detail);
		exit = (TextView) findViewById(R.id.terms_exit);
		// setFlags replaces every paint flag, so only underlining stays set on the exit text.
		exit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		go.onRippleClickListener = new GoClickListener(this, 3);
		String detailStr = getContext().getResources().getString(R.string.native_show);
		SpannableStringBuilder builder = new SpannableStringBuilder(detailStr);
		// indexOf finds only the first match, and returns -1 when the word is absent, which makes
		// setSpan throw; for "Accept Terms and Privacy", termsStart is 7 and the spans cover
		// indices 7 to 12.
		int termsStart = detailStr.indexOf("Terms");
		int privacyStart = detailStr.indexOf("Privacy");
		builder.setSpan(new TermsClickableSpan(this), termsStart, termsStart + "Terms".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Opaque white text for the linked word.
		builder.setSpan(new ForegroundColorSpan(0xffffffff), termsStart, termsStart + "Terms".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new UnderlineSpan(), termsStart, termsStart + "Terms".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new PrivacyClickableSpan(this), privacyStart, privacyStart + "Privacy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(0xffffffff), privacyStart, privacyStart + "Privacy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new UnderlineSpan(), privacyStart, privacyStart + "Privacy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView would not pass taps on to clickable spans.
		detail.setMovementMethod(LinkMovementMethod.getInstance());
		detail.setText(builder);
		exit.setOnClickListener(new ExitClickListener(this, 3));
	}
	
	/**
	 * The given layer is hidden as soon as it is stored.
	 */
	public final void setBrother(DragLayer brotherV) {
		brother = brotherV;
		brother.setVisibility(View.GONE);
	}

	public final void setLauncher(Activity mLauncher) {
		this.mLauncher = mLauncher;
	}

	public final void setSlidingMenuView(SlidingMenu slidingMenu) {
		this.mSlidingMenu = slidingMenu;
	}
	/**
	 * Static accessors let other classes read this view's private fields.
	 */
	public static Activity getLauncher(LauncherLoadingTermsView xx) {
		return xx.mLauncher;
	}
	public static SlidingMenu getSlidingMenu(LauncherLoadingTermsView xx) {
		return xx.mSlidingMenu;
	}
	public static View getBrother(LauncherLoadingTermsView xx) {
		return xx.brother;
	}
}
