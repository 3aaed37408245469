// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (outside ad SDK): names the AdMob
// network when extras are added to a request.
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the real AdMob mediation adapter class.
 */
public class AdMobAdapter {
}
