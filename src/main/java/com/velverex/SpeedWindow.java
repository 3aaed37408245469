/*
 * Shows one floating overlay view holding a speed readout, kept in static fields so every caller
 * shares the same window. showWindow builds the view and its layout, adds them through the system
 * window service and reports the outcome as an event. setSpeedText forwards text to the view while
 * it exists, and hideWindow removes it and clears the reference so the next show builds a new
 * view.
 */
package com.velverex;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.main.MainActivity;

public class SpeedWindow {
	private static WindowManager windowManager;
	private static SpeedView floatView;
	private static WindowManager.LayoutParams layoutParams;

	/**
	 * NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP brings an existing
	 * instance forward instead of stacking another.
	 */
	public static void startMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void showWindow(Context context) {
		WindowManager windowManager = getWindowManager(context);
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Does nothing while a view exists, so repeated calls add no second overlay.
		if (floatView == null) {
			floatView = new SpeedView(context);
			// The layout is built once and kept after hiding, so a re-shown view reuses the same
			// params object and position.
			if (layoutParams == null) {
				layoutParams = new LayoutParams();
				// Android O and later require the application-overlay type for app windows drawn
				// over other apps; older releases use the phone type.
				layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
				// Not focusable, so key input stays with the app beneath; not touch-modal, so
				// touches outside the view reach other windows.
				layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = floatView.viewWidth;
				layoutParams.height = floatView.viewHeight;
				layoutParams.x = 0;
				// Vertically centered on the left edge
				layoutParams.y = screenHeight / 2 - floatView.viewHeight / 2;
			}
			floatView.setParams(layoutParams);
			try {
				windowManager.addView(floatView, layoutParams);
				EventSender.sendEvent(ToggleManager.isOverlayPermitted() ? OpaqueStrings.msgShowOk : OpaqueStrings.msgShowFallback);
			} catch (Exception e) {
				// A view that was not added is dropped, so a later call can show the window again.
				if (floatView.getParent() == null) {
					floatView = null;
				}
				EventSender.sendEventAction(OpaqueStrings.msgShowError, e.getMessage());
			}
		}
	}

	public static void setSpeedText(String text) {
		if (floatView != null) {
			floatView.setSpeedText(text);
		}
	}

	public static boolean isShowing() {
		return floatView != null;
	}

	private static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	/**
	 * Removes only a view that is attached, and the reference is cleared only after the removal
	 * succeeds.
	 */
	public static void hideWindow(Context context) {
		if (floatView != null && floatView.getParent() != null) {
			WindowManager windowManager = getWindowManager(context);
			try {
				windowManager.removeView(floatView);
				floatView = null;
			} catch (Exception e) {
			}
		}
	}

}
