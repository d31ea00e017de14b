// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the game
// calls. No ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code reported when no ad is available. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
