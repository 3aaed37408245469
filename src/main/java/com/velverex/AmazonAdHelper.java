/*
 * Converts Amazon SDK ad sizes to pixel points, parses size strings into AdSize values, and sets
 * the Amazon app key through AdRegistration. After a key has been stored, later initSdk calls
 * return at once.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Point;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;

public class AmazonAdHelper {
	/**
	 * Becomes non-blank only after setAppKey returned; initSdk treats a non-blank value as already
	 * initialized.
	 */
	private static String appKey;

	private static int toPixels(Context context, int dips) {
		// Negative values are returned unchanged instead of being scaled; zero and positive dp go
		// through DisplayUtil.dpToPx.
		if (dips < 0) {
			return dips;
		}
		return DisplayUtil.dpToPx(dips);
	}

	public static Point sizeToPoint(Context context, AdSize size) {
		if (size == null) {
			return new Point(-1, -1);
		}
		int
				width = size.getWidth(),
				height = size.getHeight();

		width = toPixels(context, width);
		height = toPixels(context, height);

		return new Point(width, height);
	}

	public static AdSize parseAdSize(String s, AdSize defSize) {
		if (s == null) return defSize;
		if ((s.equals("320x50"))) return AdSize.SIZE_320x50;
		if ((s.equals("300x250"))) return AdSize.SIZE_300x250;
		if ((s.equals("600x90"))) return AdSize.SIZE_600x90;
		if ((s.equals("728x90"))) return AdSize.SIZE_728x90;
		if ((s.equals("1024x50"))) return AdSize.SIZE_1024x50;
		// Any other string goes to AdUtils.parseSize. A null result returns defSize; otherwise the
		// parsed width and height form a custom AdSize.
		Point size = AdUtils.parseSize(s);
		if (size == null) return defSize;

		return new AdSize(size.x, size.y);
	}

	public static void initSdk(Context context, NetworkSettings config) {
		try {
			if (!TextHelper.isBlank(appKey)) {
				return;
			}

			if (config == null) {
				return;
			}

			if (TextHelper.isBlank(config.getAppKey())) {
				return;
			}

			AdRegistration.setAppKey(config.getAppKey());

			appKey = config.getAppKey();
		} catch (Throwable e) {
		}
	}
}
