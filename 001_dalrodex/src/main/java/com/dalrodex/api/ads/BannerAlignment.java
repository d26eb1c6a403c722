package com.dalrodex.api.ads;

/**
 * Where a banner stands on the screen; its ordinal is sent to the ad network.
 */
public enum BannerAlignment {
	Bottom
}
