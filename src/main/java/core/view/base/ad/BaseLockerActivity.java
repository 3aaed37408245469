/*
 * Subclasses override the empty handleIntent to read their extras. The hook runs inside
 * super.onCreate, before whatever the subclass does after that call.
 */
package core.view.base.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the pattern lock screens: hands the starting intent, and each later one, to
 * {@link #handleIntent(Intent)} before the subclass builds its views.
 */
public class BaseLockerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one, not the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    protected void handleIntent(Intent intent) {
    }
}
