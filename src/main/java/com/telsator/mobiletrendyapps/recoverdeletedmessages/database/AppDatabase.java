package com.telsator.mobiletrendyapps.recoverdeletedmessages.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.NotificationDao;
import dao.PackCategoryDao;
import dao.RecordDao;
import dao.SilentHoursDao;

/**
 * The app's Room database: tables Notification, NavNotification, SelectedApps, PackCetogry and
 * SilentHours. AppDatabase_Impl (written by hand, as no annotation processor runs) holds the
 * schema. Queries may run on the main thread.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "recover_messages.db";

    private static AppDatabase instance;

    public abstract NotificationDao getMessageDao();

    public abstract RecordDao getWhitelistDao();

    public abstract SilentHoursDao getSilentHoursDao();

    public abstract PackCategoryDao packCategoryDao();

    /** The app's one database, built on first use. */
    public static synchronized AppDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
