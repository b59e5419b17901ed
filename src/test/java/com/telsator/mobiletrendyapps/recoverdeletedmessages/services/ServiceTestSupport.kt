package com.telsator.mobiletrendyapps.recoverdeletedmessages.services

import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Process
import android.service.notification.StatusBarNotification
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase
import org.robolectric.RuntimeEnvironment
import viewmodels.StorageTestSupport

/** What the tests share: the database, a notification as the system posts it, and waiting. */
object ServiceTestSupport {
    val db: AppDatabase get() = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    /** Hands the service a notification of [pkg] with the extras android.title / android.text. */
    fun post(service: NotificationService, pkg: String, title: String, text: String, largeIcon: Bitmap? = null) {
        val notification = android.app.Notification()
        notification.extras.putString("android.title", title)
        notification.extras.putString("android.text", text)
        if (largeIcon != null) notification.extras.putParcelable("android.largeIcon", Icon.createWithBitmap(largeIcon))
        service.onNotificationPosted(
            StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()),
        )
    }

    /** Rows of a query, each row's columns joined by '|'. */
    fun rows(sql: String): List<String> = db.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "null" } else null }.toList()
    }

    fun waitUntil(done: () -> Boolean) = StorageTestSupport.waitUntil(done)
}
