/*
 * Stand-in for the MoPub SDK's error codes: the ad service can't be had here.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NETWORK_NO_FILL
}
