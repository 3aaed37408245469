/*
 * Caches Format instances keyed by pattern, time zone and locale, and subclasses supply
 * createFormat to build one when it is missing. getDateTimeFormat first turns a date style and a
 * time style into a pattern string through a second cache keyed by the styles and locale. It then
 * hands that pattern to getFormat. Both maps are concurrent and are filled through putIfAbsent, so
 * threads that race may each build a value, but all of them return the one stored first.
 */
package com.velverex;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class FormatCache<F extends Format> {
    private final ConcurrentMap<FormatCache.CacheKey, F> formats = new ConcurrentHashMap(7);
    private final ConcurrentMap<FormatCache.CacheKey, String> patterns = new ConcurrentHashMap(7);

    protected FormatCache() {
    }

    public F getFormat(String pattern, TimeZone timeZone, Locale locale) {
        if(pattern == null) {
            throw new NullPointerException("pattern must not be null");
        } else {
            // Null zone and locale are replaced by the defaults before the key is built, so a null
            // argument and the explicit default share one entry.
            if(timeZone == null) {
                timeZone = TimeZone.getDefault();
            }

            if(locale == null) {
                locale = Locale.getDefault();
            }

            FormatCache.CacheKey key = new FormatCache.CacheKey(new Object[]{pattern, timeZone, locale});
            Format format = (Format)this.formats.get(key);
            if(format == null) {
                format = this.createFormat(pattern, timeZone, locale);
                // If another thread stored a format for this key first, putIfAbsent returns it and
                // that instance is returned instead, keeping one instance per key.
                Format previousValue = (Format)this.formats.putIfAbsent(key, (F) format);
                if(previousValue != null) {
                    format = previousValue;
                }
            }

            return (F) format;
        }
    }

    /**
     * At least one of dateStyle and timeStyle must be non-null; with both null, unboxing timeStyle
     * throws NullPointerException.
     */
    public F getDateTimeFormat(Integer dateStyle, Integer timeStyle, TimeZone timeZone, Locale locale) {
        if(locale == null) {
            locale = Locale.getDefault();
        }

        // The pattern key leaves out the time zone because the style pattern depends only on the
        // styles and locale; the zone is applied later in getFormat.
        FormatCache.CacheKey key = new FormatCache.CacheKey(new Object[]{dateStyle, timeStyle, locale});
        String pattern = (String)this.patterns.get(key);
        if(pattern == null) {
            try {
                if(dateStyle == null) {
                    SimpleDateFormat timeFormat = (SimpleDateFormat)DateFormat.getTimeInstance(timeStyle.intValue(), locale);
                    pattern = timeFormat.toPattern();
                } else if(timeStyle == null) {
                    SimpleDateFormat dateFormat = (SimpleDateFormat)DateFormat.getDateInstance(dateStyle.intValue(), locale);
                    pattern = dateFormat.toPattern();
                } else {
                    SimpleDateFormat dateTimeFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance(dateStyle.intValue(), timeStyle.intValue(), locale);
                    pattern = dateTimeFormat.toPattern();
                }

                String previous = (String)this.patterns.putIfAbsent(key, pattern);
                if(previous != null) {
                    pattern = previous;
                }
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("No date time pattern for locale: " + locale);
            }
        }

        return (F) this.getFormat(pattern, timeZone, locale);
    }

    protected abstract F createFormat(String pattern, TimeZone timeZone, Locale locale);

    static class CacheKey {
        private final Object[] args;
        private int hash;

        /**
         * Keeps the given array as is; equals compares the elements pairwise with Arrays.equals.
         */
        public CacheKey(Object... args) {
            this.args = args;
        }

        @Override
        public boolean equals(Object obj) {
            if(this == obj) {
                return true;
            } else if(!(obj instanceof FormatCache.CacheKey)) {
                return false;
            } else {
                FormatCache.CacheKey other = (FormatCache.CacheKey)obj;
                return Arrays.equals(this.args, other.args);
            }
        }

        @Override
        public int hashCode() {
            // computed lazily and cached
            if(this.hash == 0) {
                // Folds element hashes as result*7 + hash and skips nulls, so hashes 3 then 5 give
                // 3*7+5 = 26. A result of 0 is not cached and is recomputed on each call.
                int result = 0;
                Object[] values = this.args;
                int length = values.length;

                for(int i = 0; i < length; ++i) {
                    Object arg = values[i];
                    if(arg != null) {
                        result = result * 7 + arg.hashCode();
                    }
                }

                this.hash = result;
            }

            return this.hash;
        }
    }
}
