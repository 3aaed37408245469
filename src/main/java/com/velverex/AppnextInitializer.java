/*
 * Calls Appnext.init once. The flag is set only after init returns, so a throwing call leaves a
 * later call free to try again.
 */
package com.velverex;

import android.content.Context;

import com.appnext.base.Appnext;

public class AppnextInitializer {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPNEXT_INIT);

	private static boolean initialized;

	public static void initSdk(Context context) {
		try {
			if (initialized) {
				return;
			}

			Appnext.init(context);

			initialized = true;
		} catch (Throwable e) {
		}
	}
}
