// Stand-in for the mobile ads library's AdRequest, made by its Builder; no ad is ever served.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String device) {
			testDevices.add(device);
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
