/*
 * Lets any tile view take level updates without its concrete class being known.
 */
package com.velverex;

/**
 * A view whose icon level follows a tile's live state (see ShortcutHelper.bindIconLevel).
 */
public interface ShortcutIcon {
    void setIconLevel(int level);
}
