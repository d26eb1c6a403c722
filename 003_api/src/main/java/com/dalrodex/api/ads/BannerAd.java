package com.dalrodex.api.ads;

import com.dalrodex.ads.ExternalAdsMethods;

/**
 * This class can be used to pop up Dalrodex's Banners.
 */
public class BannerAd {

    private static final String TAG = BannerAd.class.getSimpleName();
    /**
     * Created once when the class loads; the private constructor keeps this the only instance.
     */
    private static BannerAd sInstance = new BannerAd();

    public static BannerAd getInstance()
    {
        return sInstance;
    }
    private BannerAd() {
    }

    /**
     * Shows a banner ad on the screen at the given alignment.
     *
     * @param alignment Where the banner is placed on the screen
     * @param placement Label for the place in the game where the ad is shown
     */
    public void displayBannerAd(BannerAlignment alignment, String placement)
    {
        // Only the enum position is passed on, so reordering BannerAlignment constants changes the
        // placement sent. A null alignment throws NullPointerException.
        ExternalAdsMethods.displayBannerAd(alignment.ordinal(), placement);
    }


    /**
     * Hides the currently displayed banner.
     */
    public void hideBannerAd()
    {
        ExternalAdsMethods.hideBannerAd();
    }
    /**
     * @return whether a banner is currently shown
     */
    public boolean isBannerShown() {
        return ExternalAdsMethods.isBannerShown();
    }

}
