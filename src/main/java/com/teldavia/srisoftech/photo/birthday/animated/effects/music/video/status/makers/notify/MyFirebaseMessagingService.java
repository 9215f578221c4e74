/*
 * Turns each Firebase data message into a system notification. handleMessageData copies four
 * payload keys into instance fields, then calls showNotification, which reads them to choose the
 * tap target and posts the notification under a random id. The fields carry this state, so that
 * order must hold.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String openApp, targetUrl, notiTitle, notiMsg;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> msgData = remoteMessage.getData();
        handleMessageData(msgData);
    }

    public void handleMessageData(Map<String, String> msgData) {
        JSONObject jsonobj;
        // JSONObject.getString throws when a key is absent, so a payload missing any of the four
        // keys skips the notification entirely and only prints the stack trace.
        try {
            jsonobj = new JSONObject(msgData);
            notiTitle = jsonobj.getString("noti_title");
            notiMsg = jsonobj.getString("noti_msg");
            openApp = jsonobj.getString("open_app");
            targetUrl = jsonobj.getString("target_url");
            showNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification() {

        Intent intent;
        // When open_app equals "1", the splash screen opens. Otherwise a non-empty target_url
        // opens in whatever app handles ACTION_VIEW, and an empty one falls back to the splash
        // screen.
        if (openApp.equals("1")) intent = new Intent(this, Splashscreen_video.class);
        else {
            if (!TextUtils.isEmpty(targetUrl)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(targetUrl));
            } else intent = new Intent(this, Splashscreen_video.class);
        }
        Random r = new Random();
        // nextInt(61) yields 0 to 60, so ids run from 20 to 80. The same number serves as the
        // notification id, channel id and PendingIntent request code, and a repeated number
        // replaces the earlier notification with that id.
        int idNoti = r.nextInt(81 - 20) + 20;

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, idNoti, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, String.valueOf(idNoti))
                        .setSmallIcon(R.drawable.icon_notification)
                        .setContentTitle(notiTitle)
                        .setContentText(notiMsg)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Each random id gets its own channel, and creating
        // a channel with an existing id leaves that channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(idNoti), "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(idNoti, notificationBuilder.build());
    }

}
