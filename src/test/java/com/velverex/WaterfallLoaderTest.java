/*
 * Checks WaterfallLoader's second pass: a loader that has already won at a priority is given a new
 * item list and may replace its winner only with entries ranked ahead of it. FillingBanner is
 * registered under the type filling; it records each ad unit id it is asked to load and reports
 * success at once. Two listeners record what reaches the callback and what reaches the host, so
 * each test can tell whether a new ad replaced the winner or the old winner was kept.
 */
package com.velverex;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaterfallLoaderTest {

    /**
     * The list is static so the static nested adapter can write to it; setUp clears it before each
     * test.
     */
    static final List<String> loaded = new ArrayList<String>();

    /**
     * Loads at once.
     */
    public static class FillingBanner extends BannerAdapter {
        @Override
        public void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
            loaded.add(AdUtils.getAdUnitId(params));
            // Success is reported through AdUtils with the adapter's handler straight from load,
            // with no delay.
            AdUtils.notifyLoaded(handler, callback, this);
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public void destroy() {
        }
    }

    final List<Object> heard = new ArrayList<Object>();
    final SimpleAdListener<Object> callback = new SimpleAdListener<Object>() {
        @Override
        public void onLoaded(Object unit) {
            heard.add("loaded");
        }
    };
    final SimpleAdListener<AdUnit> host = new SimpleAdListener<AdUnit>() {
        @Override
        public void onLoaded(AdUnit unit) {
            heard.add(unit);
        }
    };

    @Before
    public void setUp() {
        loaded.clear();
        // UNIT_TYPES maps item type names to adapter classes; tearDown removes the entry so other
        // tests don't see it.
        AdUtils.UNIT_TYPES.put("filling", FillingBanner.class);
    }

    @After
    public void tearDown() {
        AdUtils.UNIT_TYPES.remove("filling");
    }

    /**
     * Builds the items param as a Vector of Vectors, with one inner Vector of strings per entry.
     */
    static Map<String, Object> params(String[]... items) {
        final Vector list = new Vector();
        for (String[] item : items) {
            list.add(new Vector(Arrays.asList(item)));
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put(AdConstants.KEY_ITEMS, list);
        return params;
    }

    /**
     * Sets the fields a finished first pass would leave: the winning adapter and its priority.
     */
    WaterfallLoader loaderWonAt(int priority) {
        final WaterfallLoader loader = new WaterfallLoader();
        loader.adapter = new FillingBanner();
        loader.adapterPriority = priority;
        return loader;
    }

    @Test
    public void secondPassLoadsAnExpiredEntryRankedAheadOfTheWinner() {
        final WaterfallLoader loader = loaderWonAt(3);
        loader.loadAdWithFallback(RuntimeEnvironment.getApplication(), params(
                new String[]{"filling", "fresh", "1"},
                new String[]{"filling", "ahead", "2", "", "", "", "1"}), (AdCallback) callback, host);
        shadowOf(Looper.getMainLooper()).idle();

        // Only ahead is loaded, not fresh, even though fresh lists priority 1; ahead's priority 2
        // replaces 3, and only the callback hears the load.
        assertEquals(Arrays.asList("ahead"), loaded);
        assertEquals(Integer.valueOf(2), loader.adapterPriority);
        assertEquals(Arrays.<Object>asList("loaded"), heard);
    }

    @Test
    public void secondPassEndsAtAnEntryNotAheadOfTheWinner() {
        final WaterfallLoader loader = loaderWonAt(3);
        final AdUnit winner = loader.adapter;
        loader.loadAdWithFallback(RuntimeEnvironment.getApplication(), params(
                new String[]{"filling", "behind", "3", "", "", "", "1"},
                new String[]{"filling", "ahead", "1", "", "", "", "1"}), (AdCallback) callback, host);
        shadowOf(Looper.getMainLooper()).idle();

        // The first entry, at priority 3, is not ahead of the winner at 3, so the pass stops there
        // and the priority 1 entry after it is never tried; the winner is kept and the host hears
        // the loader itself.
        assertEquals(0, loaded.size());
        assertSame(winner, loader.adapter);
        assertEquals(Arrays.<Object>asList(loader), heard);
    }
}
