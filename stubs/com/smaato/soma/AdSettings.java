// Stand-in for the Smaato SDK's ad settings (outside ad SDK): publisher id, ad space id and size of
// a request. The setters keep the SDK's short names q/u, as its callers use them.
package com.smaato.soma;

public class AdSettings {

    private long publisherId;
    private long adSpaceId;
    private AdDimension adDimension = AdDimension.MEDIUMRECTANGLE;

    public void q(long publisherId) {
        this.publisherId = publisherId;
    }

    public void u(long adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public void q(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public long getAdSpaceId() {
        return adSpaceId;
    }

    public AdDimension getAdDimension() {
        return adDimension;
    }

    /**
     * A request needs both ids; 0 (never set) or less finds no ad.
     */
    public boolean isValid() {
        return publisherId > 0 && adSpaceId > 0;
    }
}
