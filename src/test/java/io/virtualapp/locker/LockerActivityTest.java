/*
 * Robolectric tests for the pattern lock screen, opened with a LOCKER_TYPE extra. With type 1 a
 * pattern is saved only after it has been drawn twice the same way; with type 2 a drawn pattern is
 * checked against the saved one. draw() feeds synthetic touches to the PatternView and settle()
 * runs the screen's delayed main-looper work. The saved lock is read back through the
 * LockStateManager singleton, which carries state from the setup activity to the verifying one.
 */
package io.virtualapp.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.parallelspace.multi.account.R;
import com.velverex.AppBootstrap;
import com.velverex.LockStateManager;

import io.virtualapp.locker.widget.pattern.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {

    @Before
    public void setUp() {
        AppBootstrap.init(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the PatternView has
     * been laid out and has a width.
     */
    private static LockerActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockerActivity.class).putExtra("LOCKER_TYPE", type);
        return Robolectric.buildActivity(LockerActivity.class, intent).setup().get();
    }

    /** Drags across the cells (row * 3 + column) and lifts, then lets the screen's timers run. */
    private static void draw(Activity activity, int... cells) {
        PatternView view = activity.findViewById(R.id.k6);
        // A square 3 by 3 grid is assumed, so the height of a cell is taken equal to its width.
        // For example, a width of 900 gives cell 300, and cell 5 (row 1, column 2) is touched at
        // x=750, y=450.
        float cell = view.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * cell;
            float y = (cells[i] / 3 + 0.5f) * cell;
            // Every event shares one timestamp. The first is ACTION_DOWN and each later cell is an
            // ACTION_MOVE in the same gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The gesture ends with an ACTION_UP at the last cell's centre, which is when the
            // drawing is expected to be judged.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static void settle() {
        // Moves the main looper clock 600 ms ahead, so anything the screen posted with a shorter
        // delay runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.k5)).getText().toString();
    }

    @Test
    public void savesAPatternDrawnTwiceThenVerifiesIt() {
        LockerActivity activity = start(1);
        // A three-cell drawing is answered with a message rather than being kept. settle() then
        // clears the screen's pending work before the next drawing.
        draw(activity, 0, 1, 2);
        assertEquals(activity.getString(R.string.gg), status(activity));
        settle();

        // Four cells are accepted as a first drawing. The same four cells again finish the
        // activity with RESULT_OK and turn the lock on.
        draw(activity, 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.gf), status(activity));
        draw(activity, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(LockStateManager.getInstance().isLockEnabled());

        LockerActivity verify = start(2);
        assertEquals(verify.getString(R.string.b1), ((TextView) verify.findViewById(R.id.common_top_title)).getText().toString());
        // A wrong pattern is expected to give the same message as a mismatched second drawing in
        // type 1.
        draw(verify, 3, 4, 5, 8);
        assertEquals(verify.getString(R.string.gh), status(verify));
        settle();
        draw(verify, 0, 1, 2, 5);
        assertEquals(verify.getString(R.string.gi), status(verify));
        // A correct pattern gives its own message, and the screen is still not finishing when the
        // test ends.
        assertFalse(verify.isFinishing());
    }

    @Test
    public void refusesASecondDrawingThatDiffers() {
        LockerActivity activity = start(1);
        draw(activity, 0, 1, 2, 5);
        // No settle() between the drawings: a different second drawing is refused at once, and
        // nothing is saved.
        draw(activity, 6, 7, 8, 5);
        assertEquals(activity.getString(R.string.gh), status(activity));
        assertFalse(activity.isFinishing());
        assertNull(LockStateManager.getInstance().getPattern());
    }
}
