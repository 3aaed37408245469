// Stand-in for the AdCel SDK (co.adcel.nativeads): native ads.
package co.adcel.nativeads;

import java.util.List;

public class AdCelNative {
    /** Told when native ads loaded or failed. */
    public interface AdLoadListener {
        void onAdLoaded(List<NativeAd> ads);

        void onAdFailed(String error);
    }
}
