// Stand-in for the InMobi SDK's InMobiSdk (outside ad SDK): only the init call the adapters make.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    private static String accountId;

    private InMobiSdk() {
    }

    /**
     * Keeps the account id; an empty one is refused the way the SDK refuses it.
     */
    public static void init(Context context, String accountId) {
        if (context == null || accountId == null || accountId.trim().isEmpty()) {
            throw new IllegalArgumentException("InMobi account id is empty");
        }
        InMobiSdk.accountId = accountId;
    }

    public static boolean isInitialized() {
        return accountId != null;
    }
}
