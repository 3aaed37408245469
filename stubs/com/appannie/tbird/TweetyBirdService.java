// Stand-in for App Annie's TweetyBird usage service: keeps whether it was started.
package com.appannie.tbird;

import android.content.Context;

public class TweetyBirdService {
    public static boolean started;

    public static void start(Context context) {
        started = true;
    }
}
