package com.rendador.listener;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import com.velverex.ListItem;
import com.velverex.RecentTaskList;
import com.velverex.WeatherCardPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationWatcherServiceTest {

    @Test
    public void postedNotificationLandsInRecentListOnlyWhileThePanelShows() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationWatcherService.class).flattenToString());
        NotificationWatcherService service = Robolectric.setupService(NotificationWatcherService.class);
        Notification notification = new Notification.Builder(app)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Anna")
                .setContentText(new SpannableString("See you at six"))
                .setTicker("Anna: See you at six")
                .build();
        StatusBarNotification sbn = new StatusBarNotification(app.getPackageName(), app.getPackageName(), 7, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, 0L);
        int before = RecentTaskList.getInstance().getHistory().size();

        WeatherCardPanel.getInstance().setShowing(false);
        service.onNotificationPosted(sbn);
        assertEquals(before, RecentTaskList.getInstance().getHistory().size());

        WeatherCardPanel.getInstance().setShowing(true);
        service.onNotificationPosted(sbn);
        ListItem item = RecentTaskList.getInstance().getHistory().get(0);
        assertEquals(before + 1, RecentTaskList.getInstance().getHistory().size());
        assertEquals(app.getPackageName(), item.packageName);
        assertEquals("Anna", item.title);
        assertEquals("See you at six", item.text);
        assertEquals("Anna", item.ticker);

        Notification styled = new Notification.Builder(app).setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(new SpannableString("Ben")).setContentText("Hi").build();
        service.onNotificationPosted(new StatusBarNotification(app.getPackageName(), app.getPackageName(), 8, null,
                Process.myUid(), 0, styled, Process.myUserHandle(), null, 0L));
        assertEquals("Ben", RecentTaskList.getInstance().getHistory().get(0).title);
        WeatherCardPanel.getInstance().setShowing(false);
    }
}
