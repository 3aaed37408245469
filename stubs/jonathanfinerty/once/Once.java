/*
 * This stub opens the tag store but offers no way to mark or check tags.
 */
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Stand-in for the Once library (com.jonathanfinerty.once), which remembers what an app has done
 * once. initialise(Context) keeps the app context and opens the preferences that hold the tags
 * done so far.
 */
public class Once {

    private static Context appContext;
    private static SharedPreferences doneTags;

    public static void initialise(Context context) {
        appContext = context.getApplicationContext();
        doneTags = appContext.getSharedPreferences("once_done", Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return appContext;
    }
}
