/*
 * Turns each incoming push message that carries a notification payload into a system notification
 * whose tap opens FirstActivity with the extra "isFromNofi". onMessageReceived takes the body and
 * title and passes them to sendNotification, which builds the PendingIntent and the notification.
 * MY_NOTIFICATION_ID, set in onMessageReceived, serves only as the PendingIntent request code.
 */
package com.zalratra.Dangal.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalratra.Dangal.Activity.CommonClass;
import com.zalratra.Dangal.Activity.FirstActivity;
import com.zalratra.Dangal.R;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private int MY_NOTIFICATION_ID = 1;
    NotificationCompat.Builder notificationBuilder;
    NotificationID nId;

    public String trackid = null;

    CommonClass commonClass;

    String[] songData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A new counter is made for every message and starts at 0, so getID returns 1 each time
        // and MY_NOTIFICATION_ID is always 1.
        nId = new NotificationID();

        MY_NOTIFICATION_ID = nId.getID();

        // Only messages with a notification payload are handled. getNotification() returns null
        // for data-only messages, which are ignored.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String msg = remoteMessage.getNotification().getBody();
        String title = remoteMessage.getNotification().getTitle();

        commonClass = new CommonClass();

        sendNotification(msg, title);
    }

    private void sendNotification(String msg, String title) {

        Intent intent = new Intent(this, FirstActivity.class);
        intent.putExtra("isFromNofi", "isFromNofi");
        // With CLEAR_TOP and SINGLE_TOP, a FirstActivity already on the stack is brought forward
        // and the activities above it are closed, instead of a second copy being stacked. NEW_TASK
        // is needed because the activity is started from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent with the same request code and
        // replaces its extras with this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, MY_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification is posted with id 0 every time, so a new message replaces the previous
        // notification if it is still shown.
        notificationManager.notify(0, notificationBuilder.build());
    }

    public class NotificationID {
        /**
         * incrementAndGet makes the first id 1, then 2, 3 and so on for the same instance.
         */
        private final AtomicInteger c = new AtomicInteger(0);

        public int getID() {
            return c.incrementAndGet();
        }
    }

}
