/*
 * Shows a week of traffic records in a vertical list, sends analytics events when it opens and
 * when its ad loads or fails, and requests two ads at start. onCreate sets the layout, sends the
 * open event and an overlay-permission state event, then builds the views before loading ads. A
 * button reopens one dialog built in initViews. Returning to the foreground hides any visible
 * speed window, and both pause and destroy call ToggleManager.applySetting.
 */
package com.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velverex.AdEvent;
import com.velverex.AdLoader;
import com.velverex.AdManager;
import com.velverex.EventSender;
import com.velverex.MainDialog;
import com.velverex.OpaqueStrings;
import com.velverex.SimpleAdListener;
import com.velverex.TrafficResources;
import com.velverex.SpeedWindow;
import com.velverex.StateUtils;
import com.velverex.ToggleManager;
import com.velverex.TrafficAdapter;
import com.velverex.TrafficMonitor;
import com.velverex.TrafficRecord;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TrafficAdapter adapter;
    private List<TrafficRecord> items;
    private MainDialog dialog;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TrafficResources.LayoutIds.trafficActivity);
        EventSender.sendEvent(OpaqueStrings.eventOpen);
        // getOverlayPermission may be called twice here; if it returns anything other than 1 or 0,
        // no state event is sent.
        if (StateUtils.getOverlayPermission(getApplicationContext()) == 1) {
            EventSender.sendEventAction(OpaqueStrings.eventState, "1");
        } else if (StateUtils.getOverlayPermission(getApplicationContext()) == 0) {
            EventSender.sendEventAction(OpaqueStrings.eventState, "0");
        }
        // initViews must run before loadAds because it assigns the container field that the second
        // ad request uses; in the other order that request would get null.
        initViews();
        loadAds();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(TrafficResources.ViewIds.recyclerView);
        container = (ViewGroup) findViewById(TrafficResources.ViewIds.adContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrafficAdapter(this);
        recyclerView.setAdapter(adapter);
        // The records are read once at creation, so the list does not refresh on resume.
        items = TrafficMonitor.getInstance().getWeekRecords(getApplicationContext());
        adapter.setData(items);
        // The dialog is created once and reused on every button click.
        dialog = new MainDialog(this);
        findViewById(TrafficResources.ViewIds.dialogButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.show();
                    }
                });
    }

    private void loadAds() {
        // The cached event only reports that an ad is already pending for this key before the
        // request is made; it does not skip the request.
        if (AdManager.getInstance(this).hasPending(OpaqueStrings.mainAdKey)) {
            EventSender.sendEvent(OpaqueStrings.eventAdCached);
        }
        // This request passes no container and has a listener that reports success, or failure
        // with the error message as the event action.
        AdLoader.getInstance().load(OpaqueStrings.mainAdKey, null, TrafficResources.LayoutIds.trafficAd, new SimpleAdListener<AdEvent>() {
            @Override
            public void onLoaded(AdEvent ad) {
                super.onLoaded(ad);
                EventSender.sendEvent(OpaqueStrings.eventAdLoaded);
            }

            @Override
            public void onError(AdEvent ad, int code, String message, Object tag) {
                super.onError(ad, code, message, tag);
                EventSender.sendEventAction(OpaqueStrings.eventAdFailed, message);
            }
        }, true);
        // The second request places its ad in the container found in initViews and passes no
        // listener, so its outcome sends no event.
        AdLoader.getInstance().load(OpaqueStrings.containerAdKey, container, TrafficResources.LayoutIds.trafficAd, null, true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The setting is applied on pause and again on destroy, so a normal close applies it twice.
        ToggleManager.applySetting(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToggleManager.applySetting(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SpeedWindow.isShowing()) {
            SpeedWindow.hideWindow(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }
}
