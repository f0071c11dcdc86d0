/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification
 * that opens MainActivity. The data value under Constants.KEY_UPDATE and the notification's title
 * and body are copied into the launch intent as extras, so MainActivity can read them when the
 * user taps it. Messages with only a data payload produce no notification here.
 */
package lorvovia.com.nhkworld.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.activity.MainActivity;
import lorvovia.com.nhkworld.common.Constants;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NHKFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "NHKFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getNotification is null for data-only messages, and sendNotification dereferences it, so
        // this check must come first.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage);
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        // If the data map has no KEY_UPDATE entry, get returns null and that null is stored as the
        // extra.
        String key_update = remoteMessage.getData().get(Constants.KEY_UPDATE);
        intent.putExtra(Constants.KEY_UPDATE, key_update);

        String key_title = remoteMessage.getNotification().getTitle();
        intent.putExtra(Constants.KEY_TITLE, key_title);
        String key_message = remoteMessage.getNotification().getBody();
        intent.putExtra(Constants.KEY_MESSAGE, key_message);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be fired only once.
        // Extras are not part of PendingIntent matching, so FLAG_UPDATE_CURRENT puts this
        // message's extras into a pending intent that is still unused.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the device's default notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the notification already shown instead of
        // adding a second one.
        notificationManager.notify(0, builder.build());
    }
}
