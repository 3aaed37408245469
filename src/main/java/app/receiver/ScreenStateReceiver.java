package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velverex.LockStateManager;

/**
 * Receives screen, boot and media mount broadcasts and clears the active state of the
 * {@link LockStateManager} when it is set
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // A null or unlisted action matches no branch, so the state stays unchanged.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (!LockStateManager.getInstance().isActive()) {
                return;
            }
            LockStateManager.getInstance().setActive(false);
        } else if (Intent.ACTION_SCREEN_ON.equals(action) ||
                Intent.ACTION_BOOT_COMPLETED.equals(action) ||
                Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            // Every handled action leaves the state inactive; setActive runs only when the state
            // is currently active.
            if (LockStateManager.getInstance().isActive()) {
                LockStateManager.getInstance().setActive(false);
            }
        }
    }
}
