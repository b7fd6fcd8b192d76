// Stand-in for the mobile ads library's AdRequest, made by its Builder; no ad is ever served, so the
// test devices are not kept.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
