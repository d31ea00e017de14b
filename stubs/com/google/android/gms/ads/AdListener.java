// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the game
// calls. No ad is ever served.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
