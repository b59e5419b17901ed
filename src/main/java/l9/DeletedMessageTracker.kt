package l9

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.telsator.mobiletrendyapps.recoverdeletedmessages.App
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R

/**
 * Tells the user that a message of a chat was deleted: posts a notification with the chat's title.
 * The notification is tagged with the title, so more deletions in one chat update its one
 * notification ("One or more messages are deleted") instead of adding more.
 */
object DeletedMessageTracker {
    private const val CHANNEL_ID = "deleted_messages"
    private const val NOTIFICATION_ID = 1

    fun track(title: String?, text: String?) {
        val context = App.getContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.deleted_messages_channel),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        manager.notify(title, NOTIFICATION_ID, notification)
    }
}
