/*
 * Builds and posts an ongoing notification whose content is a custom RemoteViews layout. The
 * constructor does all the work: it fetches the NotificationManager, fills in time, ticker text
 * and icon, and calls setListeners to attach click actions. It then posts the notification under a
 * fixed id. Every action opens ListeningActivity with a "DO" extra naming the requested command.
 */
package lorvovia.com.nhkworld.view;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.activity.ListeningActivity;

public class MediaNotification extends Notification{

    private Context ctx;
    private NotificationManager mNotificationManager;

    @SuppressLint("NewApi")
    public MediaNotification(Context context) {
        super();
        ctx = context;
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .getNotification();
        notification.when = System.currentTimeMillis();
        notification.tickerText = "Shortcuts";
        notification.icon = R.mipmap.ic_launcher;
        // The layout is inflated by the system process, so click handling must go through
        // PendingIntents, not ordinary listeners.
        RemoteViews remote = new RemoteViews(context.getPackageName(),
                R.layout.view_player);
        setListeners(remote);
        notification.contentView = remote;
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        int notificationId = 548853;
        mNotificationManager.notify(notificationId, notification);
    }

    public void setListeners(RemoteViews view){
        Intent radio = new Intent(ctx, ListeningActivity.class);
        radio.putExtra("DO", "radio");
        // The intents differ only in extras, which PendingIntent matching ignores. Each therefore
        // gets its own request code (0, 1, 5, 3, 4); with a shared code, later intents would reuse
        // the first PendingIntent and its "radio" extra.
        PendingIntent pintent_radio = PendingIntent.getActivity(ctx, 0, radio, 0);
        view.setOnClickPendingIntent(R.id.radio, pintent_radio);

        Intent volume = new Intent(ctx, ListeningActivity.class);
        volume.putExtra("DO", "volume");
        PendingIntent pintent_volume = PendingIntent.getActivity(ctx, 1, volume, 0);

        Intent reboot = new Intent(ctx, ListeningActivity.class);
        reboot.putExtra("DO", "reboot");
        PendingIntent pintent_reboot = PendingIntent.getActivity(ctx, 5, reboot, 0);

        //top
        Intent top = new Intent(ctx, ListeningActivity.class);
        top.putExtra("DO", "top");
        PendingIntent pintent_top = PendingIntent.getActivity(ctx, 3, top, 0);

        //app
        Intent app = new Intent(ctx, ListeningActivity.class);
        app.putExtra("DO", "app");
        PendingIntent pintent_app = PendingIntent.getActivity(ctx, 4, app, 0);
    }
}
