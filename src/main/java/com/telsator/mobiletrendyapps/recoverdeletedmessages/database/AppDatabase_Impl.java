/*
 * Builds the SQLite schema behind AppDatabase and serves its DAOs. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates the five tables and can drop them all. On open, it hands
 * the database to RoomDatabase and starts invalidation tracking. TABLES is shared by the tracker,
 * the drop step and clearAllTables, so a new table must be listed there as well as created in
 * createAllTables. Each DAO getter builds its Impl lazily, at most once per database object.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.NotificationDao;
import dao.NotificationDaoImpl;
import dao.PackCategoryDao;
import dao.PackCategoryDaoImpl;
import dao.RecordDao;
import dao.SelectedAppDaoImpl;
import dao.SilentHoursDao;
import dao.SilentHoursDaoImpl;

/**
 * What Room's annotation processor would generate for AppDatabase: the schema (tables and columns
 * as the DAO Impl files' SQL uses them), the invalidation tracker over the five tables and the DAO
 * getters. Room.databaseBuilder finds this class by its name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The names must match the CREATE statements exactly, PackCetogry included, because the DROP
     * and DELETE loops splice them into SQL verbatim.
     */
    private static final String[] TABLES = {"Notification", "NavNotification", "SelectedApps", "PackCetogry", "SilentHours"};

    /**
     * Both Notification and NavNotification are created from this string, so they always have the
     * same ten columns, and a change here alters both.
     */
    private static final String MESSAGE_COLUMNS = " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isAlerted` INTEGER NOT NULL, `postdate` TEXT, `title` TEXT, `body` TEXT, `pkgName` TEXT, `posttime` TEXT, `isGroup` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `timeStamp` TEXT)";

    /** Stored in room_master_table and checked on every open; a schema change needs a new one. */
    private static final String IDENTITY_HASH = "5f1c0e5a9b8d4c7e2a6f3b1d0c9e8a7b";

    /**
     * volatile pairs with the double-checked locks in the getters: a thread that sees a non-null
     * field also sees a fully constructed DAO.
     */
    private volatile NotificationDao _notificationDao;
    private volatile RecordDao _recordDao;
    private volatile SilentHoursDao _silentHoursDao;
    private volatile PackCategoryDao _packCategoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1. The same IDENTITY_HASH is passed as both identity
        // hash and legacy hash, and RoomOpenHelper compares it with the stored value when the file
        // is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets these statements run against a file where some tables already
                // exist without failing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification`" + MESSAGE_COLUMNS);
                _db.execSQL("CREATE TABLE IF NOT EXISTS `NavNotification`" + MESSAGE_COLUMNS);
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedApps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appname` TEXT, `pname` TEXT, `isAdded` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PackCetogry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryName` TEXT, `packName` TEXT, `mList` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SilentHours` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_from` TEXT, `time_to` TEXT, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops every name in TABLES; IF EXISTS keeps the loop going when a table is
                // already gone.
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Left empty: no rows are seeded when the file is first created.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open database in RoomDatabase's field, then starts change tracking on
                // it, so observed queries such as the LiveData ones can be re-run after writes to
                // these tables.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper opens the file named in the builder configuration, recover_messages.db from
        // AppDatabase, through whichever factory Room was configured with.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker watches exactly the names in TABLES; a table missing from that array would
        // not trigger refreshes of observed queries.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All DELETEs run in one transaction, so the tables are emptied together or, if a
            // statement throws, none is.
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages back to the
            // main file. VACUUM then compacts it, which SQLite refuses inside a transaction; hence
            // the inTransaction test.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NotificationDao getMessageDao() {
        // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each building one.
        if (_notificationDao == null) {
            synchronized (this) {
                if (_notificationDao == null) {
                    _notificationDao = new NotificationDaoImpl(this);
                }
            }
        }
        return _notificationDao;
    }

    @Override
    public RecordDao getWhitelistDao() {
        if (_recordDao == null) {
            synchronized (this) {
                if (_recordDao == null) {
                    // getWhitelistDao hands out a SelectedAppDaoImpl as its RecordDao, built
                    // lazily in the same way as getMessageDao.
                    _recordDao = new SelectedAppDaoImpl(this);
                }
            }
        }
        return _recordDao;
    }

    @Override
    public SilentHoursDao getSilentHoursDao() {
        // Same lazy, locked construction as the other getters, for SilentHoursDaoImpl.
        if (_silentHoursDao == null) {
            synchronized (this) {
                if (_silentHoursDao == null) {
                    _silentHoursDao = new SilentHoursDaoImpl(this);
                }
            }
        }
        return _silentHoursDao;
    }

    @Override
    public PackCategoryDao packCategoryDao() {
        // Same lazy, locked construction, for PackCategoryDaoImpl.
        if (_packCategoryDao == null) {
            synchronized (this) {
                if (_packCategoryDao == null) {
                    _packCategoryDao = new PackCategoryDaoImpl(this);
                }
            }
        }
        return _packCategoryDao;
    }
}
