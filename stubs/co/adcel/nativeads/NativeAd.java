// Stand-in for the AdCel SDK (co.adcel.nativeads): a native ad, a plain placeholder (its title from
// the request; no images, video or rating).
package co.adcel.nativeads;

public class NativeAd {
    private final String title;

    public NativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return "Ad: " + title;
    }

    public String getCtaText() {
        return "Open";
    }

    public float getStarRaiting() {
        return 0f;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public boolean isVideo() {
        return false;
    }
}
