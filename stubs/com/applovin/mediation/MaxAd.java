// Stand-in for the AppLovin SDK: an ad; the stand-in never fills one, so nothing implements it.
package com.applovin.mediation;

public interface MaxAd {
}
