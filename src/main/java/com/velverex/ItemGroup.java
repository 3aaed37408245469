/*
 * Fixed pair of an enabled flag and a list of entries. A null list is replaced by an empty Vector,
 * so getItems never returns null. getItems returns the stored Vector itself, so a caller that
 * changes it changes the group.
 */
package com.velverex;

import java.util.Collection;
import java.util.Vector;

/**
 * Entries appended to a placement's waterfall while the group is enabled.
 */
public class ItemGroup {
    final boolean enabled;
    final Vector items;

    public ItemGroup(boolean enabled, Vector items) {
        this.enabled = enabled;
        this.items = items != null ? items : new Vector();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Collection getItems() {
        return items;
    }
}
