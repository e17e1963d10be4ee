/*
 * Stand-in for the ad service's ad request. The ad SDK is not rebuilt: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	/** Stand-in for the request builder: it builds an empty request. */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
