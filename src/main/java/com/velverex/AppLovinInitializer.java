/*
 * Initializes the AppLovin SDK only when AdUtils.isAppLovinReady() is true and the config has a
 * non-blank poll name; any Throwable is swallowed.
 */
package com.velverex;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInitializer {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPLOVIN_INIT);

	public static void initSdk(Context context, NetworkSettings config) {
		try {
			if (!AdUtils.isAppLovinReady()) {
				return;
			}

			if (config == null) {
				return;
			}

			if (TextHelper.isBlank(config.getPollName())) {
				return;
			}

			AppLovinSdk.initializeSdk(context);
		} catch (Throwable e) {
		}
	}
}
