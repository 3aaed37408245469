// Stand-in for the Smaato SDK's AdDimension (outside ad SDK): the ad sizes it serves.
package com.smaato.soma;

public enum AdDimension {
    XXLARGE, XLARGE, MEDIUMRECTANGLE, SKYSCRAPER, WIDESKYSCRAPER, LEADERBOARD, INTERSTITIAL_PORTRAIT, INTERSTITIAL_LANDSCAPE
}
