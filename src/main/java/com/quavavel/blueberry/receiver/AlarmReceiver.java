/*
 * Posts a reminder notification each time the broadcast arrives: it ensures the channel exists on
 * Android 8.0 and later, fills a builder with default text, then swaps in a random title and text
 * from warns. Tapping it opens MainActivity.
 */
package com.quavavel.blueberry.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.MainActivity;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    final String CHANNEL_ID = "warn";
    final String CHANNEL_NAME = "记账提醒";
    /**
     * Every reminder is posted with this same id, so a new one replaces the previous notification
     * instead of stacking.
     */
    private static final int NOTIFICATION_FLAG = 3;

    // Each entry is "title&&text"
    private String[] warns = new String[] {
        "亲爱的，今天还没记账哦~&&距离财富自由，我们还差365个记账日子，相信你，加油",
        "理财的第一步是学会记账&&莫让一时的懒惰毁了让你坚持许久的成果",
        "记账让我更自由&&你知道吗？美国石油大王洛克菲勒有76本记账本哦",
        "简单记账，学会管钱&&人生就是记账，入账，然后平衡黑白，淡化是非",
        "蓝莓的秘密提醒&&记账就像吃蓝莓一样简单和美好",
        "努力挣钱，让钱变得不重要&&别忘了理财的第一步是学会记账哦",
        "兄Die，今天别忘记记账哦&&一段段的账本，一天天的生活，希望你越过越好"
    };

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        0 , new Intent(context, MainActivity.class), 0);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26; creating one again with an existing id adds no duplicate, so
        // doing it on every broadcast is harmless.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // Defaults go in first so an entry that does not split into exactly two parts still leaves
        // a usable title and text.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setTicker(CHANNEL_NAME)
                .setContentTitle(CHANNEL_NAME)
                .setContentText("您有记账提醒哦")
                .setContentIntent(pendingIntent);
        // nextInt(7) returns 0 to 6 for the seven entries; 4, for example, picks the fifth.
        String s = warns[new Random().nextInt(warns.length)];
        String[] ss = s.split("&&");
        // split drops trailing empty strings, so an entry like "A&&" yields one element and keeps
        // the defaults.
        if (ss.length == 2) {
            builder.setTicker(ss[0]).setContentTitle(ss[0]).setContentText(ss[1]);
        }
        Notification notification = builder.build();

        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_FLAG, notification);
        }
        bitmap.recycle();
    }
}
