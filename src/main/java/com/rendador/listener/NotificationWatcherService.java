/*
 * Listens for posted notifications and, while WeatherCardPanel is showing and notification access
 * is enabled, stores a summary of each one in RecentTaskList's history. The summary is a ListItem
 * holding the package, title, text, tap intent, a short ticker label and the app icon. The removal
 * callbacks and lifecycle hooks only defer to the base listener.
 */
package com.rendador.listener;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.velverex.AppInfoUtils;
import com.velverex.ListItem;
import com.velverex.NotificationAccess;
import com.velverex.RecentTaskList;
import com.velverex.WeatherCardPanel;

@SuppressLint("NewApi")
public class NotificationWatcherService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 消息提示来临的回调方法。（通知发布）
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();

        Bundle extras =notification.extras;
        // 获取接受消息APP的包名
        String notificationPkg = sbn.getPackageName();
        // 获取消息内容
        // Title and text may be styled CharSequences, so both are read as one.
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        // A null title or text stays null rather than becoming an empty string, so readers of
        // ListItem must handle null.
        String notificationTitle = title != null ? title.toString() : null;
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        String notificationText = text != null ? text.toString() : null;

        String ticker;
        try {
             // tickerText may be null; the NullPointerException from toString is then caught below
             // and the app label is used instead.
             ticker = notification.tickerText.toString();
            // Keeps only the part before the first colon, so "Mail: 2 new" becomes "Mail", and a
            // ticker with no colon is kept whole. A ticker of only colons splits to an empty
            // array, and that index error also falls back to the app label.
            ticker =ticker.split(":")[0];
        } catch (Throwable e) {
            ticker = AppInfoUtils.getAppLabel(notificationPkg);
        }

        // Notifications that arrive while the panel is hidden are not stored anywhere, so the
        // history covers only the time the panel was visible.
        if (WeatherCardPanel.getInstance().isShowing()&&NotificationAccess.isNotificationListenerEnabled()){
            ListItem listItem = new ListItem();
            listItem.packageName=notificationPkg;
            listItem.title=notificationTitle;
            listItem.text =notificationText;
            listItem.contentIntent =notification.contentIntent;
            listItem.ticker = ticker;
            listItem.icon = AppInfoUtils.getAppIcon(notificationPkg);

            RecentTaskList.getInstance().addHistory(listItem);

        }

        super.onNotificationPosted(sbn);
    }

    /**
     * 消息被清除的回调方法。(通知被清除)
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);
    }
}
