package com.torbetia.alexandrov.ad;

/**
 * Stand-in for the maker's ad library, an ad service that is not rebuilt here: it keeps the ad
 * unit id and shows no ad.
 */
public class FacebookInterstitialAdChannel
{
    private final String m_adUnitId;

    public FacebookInterstitialAdChannel( String adUnitId )
    {
        m_adUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return m_adUnitId;
    }

    /**
     * No test device is registered.
     */
    protected String getTestDevice()
    {
        return null;
    }
}
