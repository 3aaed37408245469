/*
 * Copies the given collection into a new Vector when built; a null collection gives an empty
 * Vector, so getVector never returns null.
 */
package com.velverex;

import java.util.Collection;
import java.util.Vector;

/**
 * A copy of a waterfall's entries, each a Vector of strings, so appending to it leaves the
 * placement's own list as it was.
 */
public class ItemList {
    final Vector vector;

    public ItemList(Collection items) {
        this.vector = items != null ? new Vector(items) : new Vector();
    }

    public Vector getVector() {
        return vector;
    }
}
