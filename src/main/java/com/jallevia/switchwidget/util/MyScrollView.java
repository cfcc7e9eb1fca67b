/*
 * A ScrollView whose touch interception can be switched off: while interceptDisabled is true,
 * every touch passes to the children and the view never starts scrolling on its own.
 */
package com.jallevia.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	public boolean interceptDisabled;
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptDisabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
