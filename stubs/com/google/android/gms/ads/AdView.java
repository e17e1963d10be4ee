/*
 * Stand-in for the ad service's banner view. The ad SDK is not rebuilt: this view only takes the
 * calls that MainActivity makes, so the app runs without the ad service.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/** The request handed in by the last load; null before one and after destroy. */
	public d_2 request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads an ad for the request. */
	public void a(d_2 adRequest) {
		request = adRequest;
	}

	/** Resume. */
	public void a() {
	}

	/** Pause. */
	public void b() {
	}

	/** Destroy. */
	public void c() {
		request = null;
	}
}
