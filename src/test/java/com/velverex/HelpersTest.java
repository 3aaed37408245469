/*
 * Exercises small helpers one behaviour at a time: a completion source that settles only once, a
 * cancellable task that refuses queries after close, a byte stream that exposes its backing array,
 * singleton and wrapper identity, a path lookup past the end of a set, and a Unicode escape round
 * trip.
 */
package com.velverex;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HelpersTest {

    @Test
    public void taskCompletesOnlyOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("done");
        // Once a result is set, the try variants report false and don't override it, while the
        // plain cancel throws IllegalStateException.
        assertFalse(source.trySetException(new Exception()));
        assertFalse(source.trySetCancelled());
        try {
            source.cancel();
            fail();
        } catch (IllegalStateException expected) {
        }

        // Settling by cancellation first also makes a later result attempt fail.
        TaskCompletionSource<String> cancelled = new TaskCompletionSource<>();
        assertTrue(cancelled.trySetCancelled());
        assertFalse(cancelled.trySetResult("late"));
    }

    @Test
    public void cancellableTaskIsUnusableAfterClose() {
        CancellableTask task = new CancellableTask();
        assertFalse(task.isCancelRequested());
        task.close();
        // A second close must not throw; only the query made after close does.
        task.close();
        try {
            task.isCancelRequested();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void smallHelpers() throws Exception {
        ExposedByteStream stream = new ExposedByteStream(8);
        stream.write(new byte[]{1, 2, 3});
        assertEquals(3, stream.getCount());
        // The array keeps the capacity of 8 given to the constructor instead of being trimmed to
        // the 3 bytes written, and the written bytes can be read from it directly.
        assertEquals(8, stream.getBuffer().length);
        assertEquals(3, stream.getBuffer()[2]);

        assertSame(AppSdk.getInstance(), AppSdk.getInstance());

        Session session = new Session();
        ConfigProvider provider = new SessionWrapper(session);
        assertSame(session, provider.getConfig());
    }

    @Test
    public void anIndexPastTheEndOfASetResolvesToNothing() {
        Object target = Collections.singletonMap("tags", new LinkedHashSet<>(Arrays.asList("a", "b")));
        // The set has elements only at indices 0 and 1, so index 2 must resolve to null rather
        // than throw.
        assertNull(ObjectPathResolver.resolvePath(target, "tags.2"));
    }

    @Test
    public void aCodePointAboveTheBasicPlaneEscapesToWhatUnescapesBack() {
        // The surrogate pair is one code point above the Basic Multilingual Plane, and the round
        // trip must give back both chars unchanged.
        String text = "a\uD83D\uDE00";
        assertEquals(text, new UnicodeUnescaper().translate(new UnicodeEscaper().translate(text)));
    }
}
