// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): properties of a loaded ad.
package com.amazon.device.ads;

public class AdProperties {
}
