// Stand-in for the AdCel SDK (co.adcel.adbanner): events of a banner.
package co.adcel.adbanner;

public interface BannerListener {
    void onBannerAdAvailable(String adType);

    void onBannerAdNotAvailable(String adType);

    void onBannerClicked(String adType);
}
