/*
 * Builds a ResultSource that walks the ad item list found in params in order and turns each parsed
 * item into an AdUnit through AdUtils.createUnit. SequenceSource keeps a cursor into that list.
 * Each next call moves forward until an item parses and maps to a non-null unit, then returns that
 * unit paired with a copy of params extended with the item, its index and any network settings for
 * its type. Callers pull one candidate at a time and get null once the list is used up.
 */
package com.velverex;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AdSourceFactory {

    private static final Logger log = LoggerFactory.getLogger(AdSourceFactory.class);


    public static ResultSource<AdUnit> createSource(final Map<String, Object> params) {
        final ResultSource<AdUnit> source = new SequenceSource<AdUnit>(params, new Mapper<AdUnit>() {
            @Override
            public AdUnit map(AdItem item) {
                return createAd(item);
            }

            public AdUnit createAd(AdItem item) {
                return AdUtils.createUnit(item);
            }
        });


        return source;
    }

    static interface Mapper<T> {
        T map(AdItem item);
    }

    static class SequenceSource<T> implements ResultSource<T> {
        final Map<String, Object> params;
        final Mapper<T> mapper;
        final ItemList items;
        int index = 0;


        public SequenceSource(Map<String, Object> params, Mapper<T> mapper) {
            this.params = params;
            this.mapper = mapper;
            // Extra items are appended only when the group exists, is enabled and the base list
            // already has at least one entry, so an empty base list stays empty.
            this.items = new ItemList(AdUtils.getItemList(params));

            final ItemGroup extraItems = AdUtils.getExtraItems(params);
            if (extraItems != null) {
                if (extraItems.isEnabled()) {
                    if (CollectionUtils.sizeOf(items.getVector()) > 0) {
                        items.getVector().addAll(extraItems.getItems());
                    }
                }
            }
        }

        @Override
        public Pair<T, Map<String, Object>> next() {

            if (this.items == null) {
                return null;
            }
            if (mapper == null) {
                return null;
            }
            final Vector vector = items.getVector();
            if (index >= CollectionUtils.sizeOf(vector)) {
                return null;
            }
            // The finally block advances index on every pass, including the continue paths for
            // unparseable items and null units, so a skipped entry is never retried and a returned
            // one is not returned again. With entries 0 to 2 where entry 0 fails to parse, the
            // first call returns entry 1 and leaves index at 2.
            do {
                try {
                    final Vector element = (Vector) vector.get(index);
                    AdItem item = AdUtils.parseItem(AdConstants.KEY_ITEM, element);
                    if (item == null) {
                        continue;
                    }
                    // Each result gets its own map copy, so per-item keys never reach params or
                    // other results.
                    final Map<String, Object> options = new HashMap<String, Object>(params);
                    AdUtils.putItem(options, item);
                    AdUtils.putIndex(options, index);
                    final NetworkSettings settings = AdNetworks.forType(item.getType());
                    if (settings != null) {
                        options.put(AdConstants.KEY_SETTINGS, settings);
                    }
                    final T unit = mapper.map(item);
                    if (unit == null) {
                        continue;
                    }
                    return new Pair<T, Map<String, Object>>(unit, options);
                } finally {
                    index++;
                }
            } while (index < CollectionUtils.sizeOf(vector));
            return null;
        }


    }
}
