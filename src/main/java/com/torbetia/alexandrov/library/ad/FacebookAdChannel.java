/*
 * Connects a Facebook interstitial ad channel to the given ad unit id and keeps the parent's test
 * device unchanged.
 */
package com.torbetia.alexandrov.library.ad;

import com.torbetia.alexandrov.ad.FacebookInterstitialAdChannel;

public class FacebookAdChannel extends FacebookInterstitialAdChannel
{
    public FacebookAdChannel( String adUnitId )
    {
        super( adUnitId );
    }

    @Override
    protected String getTestDevice() {
        return super.getTestDevice();
    }
}
