// Stand-in for Facebook Audience Network (an ad service that no registry here serves): only what the app calls.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }
}
