/*
 * Handles incoming Firebase Cloud Messaging messages by reading their data payload with key names
 * taken from string resources. A key value of "Arrive" schedules a job for FcmJobService that
 * waits for any network; otherwise a message with both a title and a body is shown as a
 * notification that opens ActivityOrder. A notification payload is only logged.
 */
package ddriver.qtec.com.dsarang.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ddriver.qtec.com.dsarang.ActivityOrder;
import ddriver.qtec.com.dsarang.AppResources;

import java.util.Map;

public class FcmMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FcmMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Map data = remoteMessage.getData();
            String key = getString(AppResources.string.key_fcm_key);
            // Missing entries come back as null, and each is checked before use below.
            String keyval = (String) data.getOrDefault(key, null);
            String title = (String) data.getOrDefault(getString(AppResources.string.key_fcm_title), null);
            String body = (String) data.getOrDefault(getString(AppResources.string.key_fcm_body), null);
            // Without the key entry the message is dropped, even if a title and body are present.
            if (keyval == null) {
                return;
            }
            // Checked before the title and body, so an "Arrive" message needs neither of them.
            if (keyval.equals("Arrive")) {// 서버에서 메시지 보낼 때 key 값을 만들어 놓고
                scheduleJob();
            } else if (title == null || body == null) {
                return;
            } else {
                sendNotification(title, body);
            }
        }

        // Runs even after the data branch, so a message carrying both payloads is handled and then
        // also logged.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /** FcmJobService reconnects and restarts the service once a network is there. */
    private void scheduleJob() {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 0 is fixed, so scheduling again while a job is pending replaces it rather than
        // queueing a second one.
        scheduler.schedule(new JobInfo.Builder(0, new ComponentName(this, FcmJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param msg FCM message body received.
     */
    private void sendNotification(String title, String msg) {
        // CLEAR_TOP closes any activities above an existing ActivityOrder in the task and brings
        // that instance forward instead of stacking a new one.
        Intent intent = new Intent(this, ActivityOrder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // intent; on newer Android versions a mutability flag must be given explicitly.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // The channel id is the same resource string used as the data key name, so every
        // notification lands in one channel.
        String channelId = getString(AppResources.string.key_fcm_key);
        int smallIcon = AppResources.drawable.ic_launcher_round;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(smallIcon)
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not replace it, so calling this on every
        // message is harmless.
        NotificationChannel channel = new NotificationChannel(channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        // Fixed id 0 means each new notification replaces the one still showing.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
