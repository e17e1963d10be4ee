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
	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only records the request; the real view fetches and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		request = null;
	}
}
