/*
 * Builds the ad SDK configuration from the network settings and the app id, then initializes the
 * shared SDK instance. SDK analytics events are forwarded to the given listener.
 */
package com.velverex;

import android.content.Context;

import com.sdk.ad.AdSdk;

import java.util.Map;

public class SdkInitializer {
	/**
	 * Set only after init succeeds; a non-blank value makes later calls return at once.
	 */
	private static String configUrl;

	public static void initSdk(Context context, NetworkSettings config, String appId, AdManager.EventListener analyticsProvider) {
		try {
			if (!TextHelper.isBlank(configUrl)) {
				return;
			}

			if (config == null) {
				return;
			}

			if (TextHelper.isBlank(config.getConfigUrl())) {
				return;
			}

			AdSdk.Configuration conf = new AdSdk.Configuration.Builder()
					.setConfigUrl(config.getConfigUrl())
					.setEvalApiUrl(config.getEvalApiUrl())
					.setProbeApiUrl(config.getProbeApiUrl())
					.setConfigPubid(appId)
					.setAnalyticsProvider(new AdSdk.AnalyticsProvider() {
						@Override
						public void logEvent(String name, Map<String, Object> params) {
							// A null listener is allowed; events are then dropped.
							if (analyticsProvider != null) {
								analyticsProvider.logEvent(name, params);
							}
						}
					})
					.build();

			AdSdk.shared(context).init(conf);

			configUrl = config.getConfigUrl();
		} catch (Throwable e) {
		}
	}
}
