// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): an ad the listener is told about.
package com.amazon.device.ads;

public interface Ad {
}
