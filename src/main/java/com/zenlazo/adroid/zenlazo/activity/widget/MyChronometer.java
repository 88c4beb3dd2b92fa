/*
 * Chronometer that keeps its periodic updates running while its window is hidden, because every
 * window visibility change reaches the base class as visible.
 */
package com.zenlazo.adroid.zenlazo.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {
	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	/**
	 * The base class pauses ticking when told its window is hidden, and that signal never reaches
	 * it here.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Always treat the window as visible
		super.onWindowVisibilityChanged(View.VISIBLE);
	}
}
