/*
 * Keeps, per key, a list of AdUnit entries that each have an expiry time. Units are destroyed as
 * they expire or are removed, and an optional ExpiryListener is told about each change. Most
 * queries call purgeExpired first, so they see only live entries. Each list is sorted from latest
 * expiry to earliest, so getFirstEntry returns the longest-lived entry. Units are matched by
 * identity, and one unit is not added twice under the same key. Nothing here is synchronized.
 */
package com.velverex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpiringListenerRegistry<Key>
{
    public interface ExpiryListener<Key>
    {
        void onExpired(Key key, AdUnit listener, long expiresAt);

        void onRemoved(Key key, AdUnit listener);

        void onCleared(Key key, AdUnit listener);

        void onAdded(Key key, AdUnit listener, long expiresAt);
    }

    public static class Entry
    {
        public final AdUnit listener;
        public final AdCallbackImpl data;
        public final long addedAt;
        public final long expiresAt;


        public Entry(AdUnit listener, AdCallbackImpl data, long addedAt, long expiresAt)
        {
            this.listener = listener;
            this.data = data;
            this.addedAt = addedAt;
            this.expiresAt = expiresAt;
        }

        /**
         * Expiry is inclusive: an entry with expiresAt 1000 counts as expired at time 1000.
         */
        public boolean isExpired(long atTime)
        {
            return (atTime >= this.expiresAt);
        }
    }

    private final Map<Key, List<Entry>> entriesByKey = new HashMap<Key, List<Entry>>();
    private ExpiryListener<Key> listener;

    /**
     * Edits the list in place. The i-- after each remove keeps the index on the element that slid
     * into the freed slot, so two expired entries at positions 1 and 2 are both caught. Each unit
     * is destroyed before onExpired is called.
     */
    private static <Key> void expireEntries(Key key, List<Entry> entries, long currentTime, ExpiryListener<Key> l)
    {
        for (int i = 0; i < entries.size(); ++i)
        {
            Entry entry = entries.get(i);
            if (entry.isExpired(currentTime))
            {
                entry.listener.destroy();

                entries.remove(i--);

                if (l != null)
                    l.onExpired(key, entry.listener, entry.expiresAt);
            }
        }
    }


    /**
     * Reports whether the list shrank, i.e. whether at least one entry held this exact unit.
     */
    private static boolean removeEntries(List<Entry> entries, AdUnit source, boolean destroyRemoved)
    {
        int prev = entries.size();
        for (int i = 0; i < entries.size(); ++i)
        {
            Entry entry = entries.get(i);
            if (entry.listener == source)
            {
                if (destroyRemoved)
                    entry.listener.destroy();

                entries.remove(i--);
            }
        }
        return (prev > entries.size());
    }

    /**
     * The list is detached from the map before its units are destroyed and onCleared is sent. No
     * purge runs first, so entries that had already expired are reported as cleared, not expired.
     */
    public void removeAll(Key key)
    {
        List<Entry> entries = entriesByKey.get(key);

        entriesByKey.remove(key);

        if (entries == null || entries.size() <= 0)
            return;

        for (Entry entry : entries)
            entry.listener.destroy();

        if (this.listener != null)
        {
            for (Entry entry : entries)
                this.listener.onCleared(key, entry.listener);
        }

        entries.clear();
    }

    public int countFor(Key key)
    {
        purgeExpired();

        List<Entry> list = entriesByKey.get(key);
        if (list != null)
            return list.size();
        else
            return 0;
    }

    public void purgeExpired()
    {
        long currentTime = System.currentTimeMillis();
        // Only the lists are edited, never the map, so iterating keySet is not disturbed. A list
        // emptied by expiry stays in the map under its key.
        for (Key key : entriesByKey.keySet())
        {
            List<Entry> list = entriesByKey.get(key);
            if (list == null || list.size() <= 0)
                continue;

            expireEntries(key, list, currentTime, this.listener);
        }
    }

    public void removeListener(AdUnit source, boolean destroyRemoved)
    {
        purgeExpired();

        for (Key key : this.entriesByKey.keySet())
        {
            List<Entry> list = this.entriesByKey.get(key);
            if (list == null || list.size() <= 0)
                continue;

            // onRemoved fires at most once per key, however many matching entries that key held.
            boolean removed = removeEntries(list, source, destroyRemoved);
            if (this.listener != null && removed)
            {
                this.listener.onRemoved(key, source);
            }
        }
    }

    public void setListener(ExpiryListener<Key> listener)
    {
        this.listener = listener;
    }

    public boolean containsListener(AdUnit l)
    {
        purgeExpired();

        for (List<Entry> list : this.entriesByKey.values())
        {
            if (list == null)
                continue;
            for (Entry entry : list)
            {
                if (entry == null)
                    continue;
                if (entry.listener == l)
                    return true;
            }
        }
        return false;
    }

    public boolean addListener(Key key, AdUnit listener, AdCallbackImpl data, long validForMillis)
    {
        long addedAt = System.currentTimeMillis();
        // The timestamp is taken before purging, so the purge uses a slightly later clock than the
        // new entry's addedAt.
        purgeExpired();

        List<Entry> entries = this.entriesByKey.get(key);
        if (entries == null)
        {
            entries = new ArrayList<Entry>();
            this.entriesByKey.put(key, entries);
        }

        // The duplicate check is by reference and covers only this key; the same unit may still be
        // held under another key.
        for (Entry entry : entries)
        {
            if (entry.listener == listener)
                return false;
        }

        // Added at time t with validForMillis 5000, the entry expires at t+5000. A zero or
        // negative value gives an entry the next purge removes.
        Entry result = new Entry(listener, data, addedAt, addedAt + validForMillis);
        // entries are kept ordered from the latest expiry to the earliest
        int index = 0;
        // Example: with expiries [9000, 7000, 3000], a new 7000 stops at index 1, ahead of the
        // existing 7000, so among equal expiries the newest comes first.
        while (index < entries.size() && result.expiresAt < entries.get(index).expiresAt)
            ++index;
        entries.add(index, result);

        if (this.listener != null)
            this.listener.onAdded(key, listener, result.expiresAt);
        return true;
    }

    public Entry getFirstEntry(Key key)
    {
        purgeExpired();

        List<Entry> list = entriesByKey.get(key);
        if (list != null && list.size() > 0)
            return list.get(0);

        return null;
    }

    /**
     * Returns the map's live key set, not a copy; it still includes keys whose lists have been
     * emptied.
     */
    public Set<Key> getKeys()
    {
        return entriesByKey.keySet();
    }
}
