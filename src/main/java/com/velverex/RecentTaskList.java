/*
 * A single process-wide list, created eagerly. Both methods are synchronized on the instance, so
 * adding and copying don't interleave.
 */
package com.velverex;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications recorded while the card panel shows, newest first.
 */
public class RecentTaskList {
    private static final RecentTaskList instance = new RecentTaskList();
    private final List<ListItem> history = new ArrayList<>();

    public static RecentTaskList getInstance() {
        return instance;
    }

    public synchronized void addHistory(ListItem item) {
        // Inserts at index 0, so the newest item comes first.
        history.add(0, item);
    }

    public synchronized List<ListItem> getHistory() {
        // Returns a copy, so callers can iterate it while other threads add items.
        return new ArrayList<>(history);
    }
}
