/*
 * Receives Google Cloud Messaging pushes that a wakeful broadcast receiver hands to this worker,
 * parses the "message" extra as JSON and posts a notification only when its app_id matches this
 * app's R.string.app_id. The JSON "type" picks the notification: spam opens MainActivity, while
 * clip and link open a link through ACTION_VIEW. All three go through postNotification, which uses
 * one fixed notification ID, so a new push replaces the one still shown. The wake lock is released
 * at the end of onHandleIntent, after the message handling and also when parsing throws
 * JSONException.
 */
package com.caldador.sexydance.GCM;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.caldador.Objects.ItemClip;
import com.caldador.sexydance.MainActivity;
import com.caldador.sexydance.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {

    /**
     * Every notification this service posts uses this ID, so a later push replaces an earlier one
     * instead of stacking beside it.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * These values are matched against the JSON "type" field; a message with any other type is
     * dropped without a notification.
     */
    public static String TYPE_SPAM = "spam";
    public static String TYPE_CLIP = "clip";
    public static String TYPE_LINK = "link";

    String TAG = "GCM";

    NotificationCompat.Builder builder;

    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        String appName = getResources().getString(R.string.app_name);

        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; only regular messages
             * are handled, any other type is ignored.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // If it's a regular GCM message, do some work.

                // Post notification of received message.
                String jStr = extras.getString("message");
                // Each getString throws JSONException when its key is missing, so a payload
                // lacking type, message, app_id or title posts nothing, and the catch only prints
                // the trace.
                try {
                    JSONObject json = new JSONObject(jStr);
                    String type = json.getString("type");
                    String message = json.getString("message");
                    String app_id = json.getString("app_id");
                    String title = json.getString("title");

                    // A push carrying another app's id is ignored; only an exact string match with
                    // R.string.app_id goes on to the type checks.
                    if (getResources().getString(R.string.app_id).equals(app_id)) {
                        if(TYPE_SPAM.equals(type)){
                            sendNotification(message, title);
                        } else if(TYPE_CLIP.equals(type)){
                            // A clip payload nests its fields in a "data" object, and
                            // getJSONObject throws if it is absent; its link is both stored in the
                            // ItemClip and used as the URI the notification opens.
                            JSONObject jItem = json.getJSONObject("data");
                            String id = jItem.getString("id");
                            String name = jItem.getString("name");
                            String link = jItem.getString("link");

                            ItemClip item = new ItemClip();
                            item.setId(id);
                            item.setName(name);
                            item.setLink(link);

                            sendNotificationClip(message, item, title);
                        } else if(TYPE_LINK.equals(type)){
                            // A link payload reads "link" from the top level of the JSON, not from
                            // a nested data object as the clip type does.
                            String link = json.getString("link");
                            sendNotificationLink(message, link, title);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Builds an ACTION_VIEW intent on the clip's link and attaches video_id, video_name and
     * video_link extras so the receiving activity can tell which clip was tapped.
     */
    private void sendNotificationClip(String msg, ItemClip itemClip, String title) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (null == sound) {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (null == sound) {
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("video_id", itemClip.getYoutubeId());
        bundle.putString("video_name", itemClip.getName());
        bundle.putString("video_link", itemClip.getLink());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemClip.getLink()));
        intent.putExtras(bundle);
        postNotification(intent, msg, title);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg, String title) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (null == sound) {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (null == sound) {
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        // NEW_TASK lets the activity be started from this service's context; CLEAR_TOP finishes
        // activities above an existing MainActivity instead of stacking a new copy.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        postNotification(intent, msg, title);
    }

    // Posts msg under title; a tap opens intent.
    private void postNotification(Intent intent, String msg, String title) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With request code 0 and FLAG_CANCEL_CURRENT, any earlier matching pending intent is
        // cancelled and rebuilt, so a tap always delivers the newest intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg).setContentIntent(contentIntent);

        Notification n = mBuilder.build();
        // AUTO_CANCEL removes the notification once it is tapped; DEFAULT_VIBRATE adds the
        // system's default vibration pattern.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(NOTIFICATION_ID, n);
    }

    private void sendNotificationLink(String message, String link, String title) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (null == sound) {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (null == sound) {
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        // Uri.parse does not validate the link, so whatever text arrives in the push is handed to
        // whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        postNotification(intent, message, title);
    }
}
