package com.velverex;

/**
 * Keeps a reference to the owning adapter; implements no listener interface.
 */
class AppLovinRewardedAdapter$3 {
    final AppLovinRewardedAdapter outer;

    AppLovinRewardedAdapter$3(AppLovinRewardedAdapter outer) {
        this.outer = outer;
    }
}
