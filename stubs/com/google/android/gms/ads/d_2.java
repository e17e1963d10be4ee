/*
 * Stand-in for the ad service's ad request. The ad SDK is not rebuilt: a request carries nothing.
 */
package com.google.android.gms.ads;

public class d_2 {
}
