/*
 * Packs a countdown prompt's config, style, close delay and dialog type into an Intent's extras,
 * and reads each one back by the same private key. The config travels as ThriftStore bytes and the
 * style as a Serializable. The getters are meant for the intent that the receiving screen is
 * started with.
 */
package com.velverex;

import android.content.Intent;

/**
 * Puts a countdown prompt's arguments into its screen's intent and reads them back.
 */
public final class PromptArguments {
    private static final String KEY_CONFIG = "prompt_config";
    private static final String KEY_STYLE = "prompt_style";
    private static final String KEY_CLOSE_DELAY = "prompt_close_delay";
    private static final String KEY_DIALOG_TYPE = "prompt_dialog_type";

    public static void putArguments(Intent intent, PromptConfig config, PromptStyle style, int closeDelay,
                                    String dialogType) {
        // The config is stored as serialized bytes, so getConfig has to undo this with
        // ThriftStore.fromBytes and the same class.
        intent.putExtra(KEY_CONFIG, ThriftStore.toBytes(config));
        intent.putExtra(KEY_STYLE, style);
        intent.putExtra(KEY_CLOSE_DELAY, closeDelay);
        intent.putExtra(KEY_DIALOG_TYPE, dialogType);
    }

    public static PromptConfig getConfig(Intent intent) {
        return ThriftStore.fromBytes(intent.getByteArrayExtra(KEY_CONFIG), PromptConfig.class);
    }

    public static PromptStyle getStyle(Intent intent) {
        // Returns null when the extra is missing. A stored value of any other type would make this
        // cast throw.
        return (PromptStyle) intent.getSerializableExtra(KEY_STYLE);
    }

    public static int getCloseDelay(Intent intent) {
        // Returns zero when no delay was put into the intent.
        return intent.getIntExtra(KEY_CLOSE_DELAY, 0);
    }

    public static String getDialogType(Intent intent) {
        return intent.getStringExtra(KEY_DIALOG_TYPE);
    }
}
