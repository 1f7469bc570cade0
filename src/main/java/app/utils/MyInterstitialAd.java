/*
 * Static helpers around one shared interstitial ad. loadInterstitial initializes Mobile Ads,
 * creates a new ad, sets its unit id and starts a load. ShowAd later displays the ad held in the
 * shared field. ShowAd does nothing until loadInterstitial has run and that load has finished.
 */
package app.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MyInterstitialAd {
    /**
     * Replaced on every loadInterstitial call. ShowAd only ever sees the latest ad.
     */
    static InterstitialAd mInterstitialAd;
    private static MyInterstitialAd myInterstitialAd;
    public static InterstitialAd loadInterstitial(Context context){

        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        requestNewInterstitial(mInterstitialAd);
        return mInterstitialAd;
    }

    /**
     * Loading is asynchronous, so isLoaded guards against showing an ad that has not arrived yet.
     */
    public static void ShowAd(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
          mInterstitialAd.show();
        }
    }

    /**
     * Builds a request that includes a test device id and starts loading into the ad passed in. It
     * can also be called again to reload that ad.
     */
    public static void requestNewInterstitial(InterstitialAd mInterstitialAd) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    public static MyInterstitialAd getInstance() {
        if ( null == myInterstitialAd)
            myInterstitialAd = new MyInterstitialAd();
        return myInterstitialAd;
    }

}
