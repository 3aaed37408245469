/*
 * Hosts one countdown prompt fragment in its own task. launch packs the prompt config, style,
 * close delay and type into an intent; onCreate reads them back through PromptArguments and places
 * a CountdownPromptFragment in the container. A receiver for the close-system-dialogs broadcast
 * finishes the activity when the home key is pressed, and onPause finishes it unless the config
 * asks it to stay. The static weak reference points at the live instance from the end of onCreate
 * until onDestroy.
 */
package com.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velverex.LoggerFactory;
import com.velverex.AppUtils;
import com.velverex.CountdownPromptFragment;
import com.velverex.Logger;
import com.velverex.PromptArguments;
import com.velverex.PromptConfig;
import com.velverex.PromptStyle;
import com.velverex.FragmentHostResources;
import com.velverex.ThriftStore;

import java.lang.ref.WeakReference;

public class FragmentHostActivity extends FragmentActivity {

    /**
     * Holds the current instance without keeping it alive. It is set only after the fragment is
     * placed and cleared in onDestroy, so readers must check both the reference and its referent
     * for null.
     */
    static WeakReference<FragmentHostActivity> instance;

    private static final Logger log = LoggerFactory.getLogger(FragmentHostActivity.class.getSimpleName());

    private PromptConfig dialogConfig;

    /**
     * Registered in onCreate and unregistered in onDestroy. It compares the broadcast's reason
     * extra with the home key string and dismisses on a match.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String reasonKey = "reason";
        String homeKey = "homekey";
        String recentAppsKey = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guarding against a null intent keeps the later getStringExtra call from throwing.
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonKey);
                if (homeKey.equals(reason)) {
                    dismiss();
                }
                // the recent-apps button is recognised but leaves the screen open
                recentAppsKey.equals(reason);
            }
        }
    };

    /**
     * NEW_TASK lets this be called from a non-activity context, and CLEAR_TASK makes the prompt
     * replace whatever the task held. The config is also written as bytes under the config key,
     * beside the PromptArguments extras.
     */
    public static void launch(Context context, PromptConfig promptConfig,
                              PromptStyle promptStyle, int closeDelay,
                              String dialogType) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        PromptArguments.putArguments(intent, promptConfig, promptStyle, closeDelay, dialogType);
        intent.putExtra("config", ThriftStore.toBytes(promptConfig));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.registerReceiver(this, homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        setContentView(FragmentHostResources.LayoutIds.hostLayout);
        setupFragment();
        instance = new WeakReference<FragmentHostActivity>(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        AppUtils.unregisterReceiver(this, homeKeyReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A missing config counts as finish-on-pause, so the prompt survives leaving the
        // foreground only when the config turns that off.
        if (dialogConfig == null || dialogConfig.isFinishOnPause()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    void setupFragment() {
        Intent intent = getIntent();
        // Kept in a field so onPause can consult it later.
        dialogConfig = PromptArguments.getConfig(intent);
        PromptStyle promptStyle = PromptArguments.getStyle(intent);
        int closeDelay = PromptArguments.getCloseDelay(intent);
        String dialogType = PromptArguments.getDialogType(intent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CountdownPromptFragment fragment =
                CountdownPromptFragment.newInstance(dialogConfig, promptStyle, closeDelay, dialogType);
        transaction.replace(FragmentHostResources.ViewIds.fragmentContainer, fragment);
        // Lets the transaction run even after state has been saved, though the change may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    protected void dismiss() {
        finish();
    }
}
