/*
 * Stores captured notifications in a `Notification` table and a separate `NavNotification` table,
 * and reads them back through Room. Writes each open their own transaction on the shared database:
 * entity adapters handle inserts, updates and deletes, and pooled shared statements run the fixed
 * bulk updates and deletes. Reads come in two forms: plain queries that run on the calling thread
 * and return a list, and LiveData queries bound once up front that re-run whenever the
 * invalidation tracker sees the watched table change. The `isRead` and `isAlerted` columns are
 * integer flags that the mark methods raise to 1 and never clear.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.MessageModel;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnReadMessages;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnreadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entities.NavNotification;
import entities.Notification;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationDaoImpl implements NotificationDao {
  /**
   * Shared database that every adapter, shared statement and query below is built on; each write
   * opens and closes its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts with INSERT OR REPLACE, so a row whose id already exists is overwritten rather than
   * rejected.
   */
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityInsertionAdapter<NavNotification> __insertionAdapterOfNavNotification;

  private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;

  /**
   * Held for full-row updates keyed on id; it binds every column plus the id a second time for the
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Notification> __updateAdapterOfNotification;

  /**
   * Each shared statement below keeps one compiled SQL string; acquire hands out a statement to
   * bind and run, and release returns it so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldNavNotifications;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotifications;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPackage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTitleAndPackage;

  private final SharedSQLiteStatement __preparedStmtOfMarkReadByPackageAndTitle;

  private final SharedSQLiteStatement __preparedStmtOfMarkReadById;

  private final SharedSQLiteStatement __preparedStmtOfMarkReadByPackage;

  private final SharedSQLiteStatement __preparedStmtOfMarkAlertedById;

  private final SharedSQLiteStatement __preparedStmtOfMarkAlertedByTitle;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllAlerted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNavNotifications;

  /**
   * Builds every adapter and shared statement once, all against the same database, so each DAO
   * call only binds values and runs.
   */
  public NotificationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite assign a fresh row id: an
        // entity with id 0 adds a new row, while one with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `Notification` (`id`,`isAlerted`,`postdate`,`title`,`body`,`pkgName`,`posttime`,`isGroup`,`isRead`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Notification value) {
        // Parameter positions follow the column list in createQuery, so the id must stay at index
        // 1 for nullif to see it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIsAlerted());
        // Nullable string fields are bound as SQL NULL when null, because bindString cannot take a
        // null value; the int flags are bound directly.
        if (value.getPostdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostdate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getPkgName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPkgName());
        }
        if (value.getPosttime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPosttime());
        }
        // isGroup and isRead are plain ints and always have a value, so they need no null check.
        stmt.bindLong(8, value.getIsGroup());
        stmt.bindLong(9, value.getIsRead());
        if (value.getTimeStamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimeStamp());
        }
      }
    };
    this.__insertionAdapterOfNavNotification = new EntityInsertionAdapter<NavNotification>(__db) {
      @Override
      protected String createQuery() {
        // Same column layout and nullif rule as the Notification insert, but rows go into the
        // separate NavNotification table.
        return "INSERT OR REPLACE INTO `NavNotification` (`id`,`isAlerted`,`postdate`,`title`,`body`,`pkgName`,`posttime`,`isGroup`,`isRead`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NavNotification value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIsAlerted());
        if (value.getPostdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostdate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getPkgName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPkgName());
        }
        if (value.getPosttime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPosttime());
        }
        stmt.bindLong(8, value.getIsGroup());
        stmt.bindLong(9, value.getIsRead());
        if (value.getTimeStamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimeStamp());
        }
      }
    };
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone, so only the entity's id has to be set for a delete to work.
        return "DELETE FROM `Notification` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Notification value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that if the new id collides with a different existing row, that row is
        // removed so the update can go through.
        return "UPDATE OR REPLACE `Notification` SET `id` = ?,`isAlerted` = ?,`postdate` = ?,`title` = ?,`body` = ?,`pkgName` = ?,`posttime` = ?,`isGroup` = ?,`isRead` = ?,`timeStamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Notification value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIsAlerted());
        if (value.getPostdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPostdate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getPkgName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPkgName());
        }
        if (value.getPosttime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPosttime());
        }
        stmt.bindLong(8, value.getIsGroup());
        stmt.bindLong(9, value.getIsRead());
        if (value.getTimeStamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimeStamp());
        }
        // Parameter 11 feeds the WHERE clause; it gets the same id as parameter 1, so the row
        // keeps its key.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteOldNavNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps rows whose timeStamp appears among the 100 rows with the highest ids and deletes
        // the rest: with 130 rows, ids 1 to 130 and distinct timeStamps, ids 1 to 30 go. Older
        // rows that share a timeStamp with a kept row survive, so more than 100 rows can remain. A
        // row with a NULL timeStamp never matches NOT IN, so it is never deleted here.
        final String _query = "DELETE FROM NavNotification where timeStamp NOT IN (SELECT timeStamp from NavNotification ORDER BY id DESC LIMIT 100)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Notification";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Notification where pkgName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTitleAndPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Notification WHERE title=? AND pkgName =?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkReadByPackageAndTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows that are still unread are touched; those rows are also flagged as alerted in
        // the same step.
        final String _query = "UPDATE Notification SET isRead = 1 , isAlerted = 1 WHERE  pkgName=? and title = ? and isRead = 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkReadById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Notification SET isRead = 1 , isAlerted = 1 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkReadByPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the package-and-title variant, this one does not filter on isRead, so every row
        // of the package is rewritten.
        final String _query = "UPDATE Notification SET isRead = 1 , isAlerted = 1  WHERE pkgName=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAlertedById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Notification SET isAlerted = 1 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAlertedByTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on title alone, across every package.
        final String _query = "UPDATE Notification SET isAlerted = 1 WHERE title=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllAlerted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every Notification row is flagged.
        final String _query = "UPDATE Notification SET isAlerted = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNavNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NavNotification";
        return _query;
      }
    };
  }

  /**
   * Reports an empty list, so no type converters are registered for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the SQLite row id of the written row; with id 0 this is the newly assigned id.
   */
  @Override
  public long insertNotification(final Notification notification) {
    // Rejects a blocking call made while a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfNotification.insertAndReturnId(notification);
      // The transaction is committed only if this line is reached; if the insert throws,
      // endTransaction in the finally block rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one NavNotification row without trimming the table; trimNavNotifications
   * does that as a separate call.
   */
  @Override
  public void insertNavNotification(final NavNotification note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavNotification.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the trim statement inside a transaction so the subquery and the delete see the same set
   * of rows.
   */
  @Override
  public void trimNavNotifications() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally block, so
    // it goes back to the pool even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldNavNotifications.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOldNavNotifications.release(_stmt);
    }
  }

  /**
   * Deletes every Notification row for one package name.
   */
  @Override
  public void deleteByPackage(final String pkgName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackage.acquire();
    int _argIndex = 1;
    // A null package is bound as NULL, and `pkgName = NULL` is never true in SQL, so a null
    // argument deletes nothing.
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPackage.release(_stmt);
    }
  }

  /**
   * Arguments arrive as (pkgName, title), but the SQL puts title first, so title is bound at index
   * 1 and pkgName at index 2.
   */
  @Override
  public void deleteByTitleAndPackage(final String pkgName, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTitleAndPackage.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByTitleAndPackage.release(_stmt);
    }
  }

  /**
   * Binding order here matches the parameters: pkgName at index 1, title at index 2; a null in
   * either matches no rows.
   */
  @Override
  public void markReadByPackageAndTitle(final String pkgName, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadByPackageAndTitle.acquire();
    int _argIndex = 1;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    _argIndex = 2;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkReadByPackageAndTitle.release(_stmt);
    }
  }

  /**
   * An id with no matching row updates nothing and raises no error.
   */
  @Override
  public void markReadById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkReadById.release(_stmt);
    }
  }

  /**
   * Sets only isAlerted, leaving isRead unchanged.
   */
  @Override
  public void markAlertedById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAlertedById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAlertedById.release(_stmt);
    }
  }

  /**
   * Flags every Notification row as alerted in one statement inside a transaction.
   */
  @Override
  public void markAllAlerted() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllAlerted.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAllAlerted.release(_stmt);
    }
  }

  /**
   * Clears only the Notification table; NavNotification rows are left untouched.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotifications.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllNotifications.release(_stmt);
    }
  }

  /**
   * Deletes through the deletion adapter, which needs an entity, so a placeholder Notification
   * carries the id.
   */
  @Override
  public void deleteById(final int id) {
    // The deletion adapter binds only the id, so the other fields may stay empty.
    final Notification _notification = new Notification(null, null, null, 0, null, null);
    // The id is set after construction because the constructor used here takes no id.
    _notification.setId(id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs DELETE ... WHERE id = ?; an id that is not present removes nothing.
      __deletionAdapterOfNotification.handle(_notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Has exactly the effect of markReadById: isRead and isAlerted become 1, and no other column is
   * written.
   */
  @Override
  public void markArchived(final int id) {
    markReadById(id);
  }

  /**
   * Runs synchronously on the calling thread and returns id, title and body for rows with the
   * given read flag, in ascending id order.
   */
  @Override
  public List<UnReadMessages> findByReadState(final int isRead) {
    final String _sql = "SELECT id,title,body FROM Notification WHERE isRead = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, isRead);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count so it does not need to grow while rows are
      // added.
      final List<UnReadMessages> _result = new ArrayList<UnReadMessages>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns are read by position, which matches the SELECT order id, title, body.
        final String _tmpTitle = _cursor.isNull(1) ? null : _cursor.getString(1);
        final String _tmpBody = _cursor.isNull(2) ? null : _cursor.getString(2);
        _result.add(new UnReadMessages(_cursor.getInt(0), _tmpTitle, _tmpBody));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empties the NavNotification table inside a transaction.
   */
  @Override
  public void deleteAllNavNotifications() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNavNotifications.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllNavNotifications.release(_stmt);
    }
  }

  /**
   * Returns one row per title for the package, with the number of unread rows in that group; for a
   * title with rows whose isRead values are 0, 0 and 1, the result is 2. The column alias isRead
   * holds that count, not a flag.
   */
  @Override
  public LiveData<List<UnreadModel>> observeUnreadByTitle(final String pkgName) {
    final String _sql = "SELECT title,SUM(CASE WHEN isRead=0 THEN 1 ELSE 0 END)as isRead FROM Notification WHERE pkgName = ? Group By title ORDER BY timeStamp DESC";
    // The query is bound once here and then reused on every re-run of the LiveData, so the package
    // filter is fixed for the lifetime of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    // Watches the Notification table: after any committed write to it, the callable runs again and
    // the LiveData emits the new list. The false argument means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Notification"}, false, new Callable<List<UnreadModel>>() {
      @Override
      public List<UnreadModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UnreadModel> _result = new ArrayList<UnreadModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UnreadModel _item;
            final String _tmpTitle;
            if (_cursor.isNull(0)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(0);
            }
            final int _tmpIsRead;
            // Read with getInt, so a NULL sum would come back as 0.
            _tmpIsRead = _cursor.getInt(1);
            _item = new UnreadModel(_tmpTitle,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query lives as long as the callable, so it is released only when the callable is
      // garbage-collected, not when a single run ends.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<NavNotification>> observeNavNotifications() {
    // Returns at most 100 NavNotification rows, newest timeStamp first, and refreshes whenever
    // that table changes.
    final String _sql = "SELECT * FROM NavNotification ORDER BY timeStamp DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"NavNotification"}, false, new Callable<List<NavNotification>>() {
      @Override
      public List<NavNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name once per run;
          // a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsAlerted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlerted");
          final int _cursorIndexOfPostdate = CursorUtil.getColumnIndexOrThrow(_cursor, "postdate");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
          final int _cursorIndexOfPosttime = CursorUtil.getColumnIndexOrThrow(_cursor, "posttime");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final List<NavNotification> _result = new ArrayList<NavNotification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NavNotification _item;
            // NavNotification is built with its no-argument constructor and filled through
            // setters, one column at a time.
            _item = new NavNotification();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIsAlerted;
            _tmpIsAlerted = _cursor.getInt(_cursorIndexOfIsAlerted);
            _item.setIsAlerted(_tmpIsAlerted);
            final String _tmpPostdate;
            if (_cursor.isNull(_cursorIndexOfPostdate)) {
              _tmpPostdate = null;
            } else {
              _tmpPostdate = _cursor.getString(_cursorIndexOfPostdate);
            }
            _item.setPostdate(_tmpPostdate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpPkgName;
            if (_cursor.isNull(_cursorIndexOfPkgName)) {
              _tmpPkgName = null;
            } else {
              _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            }
            _item.setPkgName(_tmpPkgName);
            final String _tmpPosttime;
            if (_cursor.isNull(_cursorIndexOfPosttime)) {
              _tmpPosttime = null;
            } else {
              _tmpPosttime = _cursor.getString(_cursorIndexOfPosttime);
            }
            _item.setPosttime(_tmpPosttime);
            final int _tmpIsGroup;
            _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup);
            _item.setIsGroup(_tmpIsGroup);
            final int _tmpIsRead;
            _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
            _item.setIsRead(_tmpIsRead);
            final String _tmpTimeStamp;
            if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
              _tmpTimeStamp = null;
            } else {
              _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
            }
            _item.setTimeStamp(_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Selects only body and posttime for one title and package, so each MessageModel gets the body
   * and the time; its date slot is left empty.
   */
  @Override
  public LiveData<List<MessageModel>> observeBodiesByTitleAndPackage(final String title,
      final String pkgName) {
    final String _sql = "SELECT body,posttime FROM Notification WHERE title= ? AND pkgName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"Notification"}, false, new Callable<List<MessageModel>>() {
      @Override
      public List<MessageModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageModel _item;
            final String _tmpBody;
            if (_cursor.isNull(0)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(0);
            }
            final String _tmpDateTime;
            // No date column is selected here, so the middle constructor argument is always null.
            _tmpDateTime = null;
            final String _tmpTime;
            if (_cursor.isNull(1)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(1);
            }
            _item = new MessageModel(_tmpBody,_tmpDateTime,_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MessageModel>> observeMessagesByTitleAndPackage(final String title,
      final String pkgName) {
    // Unlike the body-only variant, this query also selects postdate and passes it as the middle
    // MessageModel argument, so the positions are body 0, postdate 1, posttime 2.
    final String _sql = "SELECT body,postdate,posttime FROM Notification WHERE title= ? AND pkgName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"Notification"}, false, new Callable<List<MessageModel>>() {
      @Override
      public List<MessageModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageModel _item;
            final String _tmpBody;
            if (_cursor.isNull(0)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(0);
            }
            final String _tmpDateTime;
            if (_cursor.isNull(1)) {
              _tmpDateTime = null;
            } else {
              _tmpDateTime = _cursor.getString(1);
            }
            final String _tmpTime;
            if (_cursor.isNull(2)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(2);
            }
            _item = new MessageModel(_tmpBody,_tmpDateTime,_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> observeUnreadCount(final String pkgName) {
    // An aggregate with no GROUP BY yields exactly one row, and COUNT is never NULL, so this emits
    // an integer of 0 or more; a null package gives 0.
    final String _sql = "SELECT COUNT(isRead) FROM Notification WHERE isRead = 0 and pkgName=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"Notification"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches cover the general case of an empty cursor or a NULL value; for this
          // COUNT query, the first row is always present.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously and returns rows that equal all five given values exactly; because SQL
   * equality with NULL is never true, a null string argument makes the result empty.
   */
  @Override
  public List<Notification> findMatchingNotifications(final String pkgName, final String title,
      final String body, final int isGroup, final String postDate) {
    // timeStamp is not selected, so returned entities do not carry it from the database.
    final String _sql = "SELECT id, postdate,title,body,pkgName,isGroup, isRead,isAlerted,posttime FROM Notification WHERE pkgName=? and title=? and body=? and postdate=? and isGroup=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    _argIndex = 2;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 3;
    if (body == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, body);
    }
    _argIndex = 4;
    if (postDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postDate);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, isGroup);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are read by position in SELECT order: id 0, postdate 1, title 2, body 3, pkgName
      // 4, isGroup 5, isRead 6, isAlerted 7, posttime 8.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notification _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpPostdate;
        if (_cursor.isNull(1)) {
          _tmpPostdate = null;
        } else {
          _tmpPostdate = _cursor.getString(1);
        }
        final String _tmpTitle;
        if (_cursor.isNull(2)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(2);
        }
        final String _tmpBody;
        if (_cursor.isNull(3)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(3);
        }
        final String _tmpPkgName;
        if (_cursor.isNull(4)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(4);
        }
        final int _tmpIsGroup;
        _tmpIsGroup = _cursor.getInt(5);
        final int _tmpIsRead;
        _tmpIsRead = _cursor.getInt(6);
        final int _tmpIsAlerted;
        _tmpIsAlerted = _cursor.getInt(7);
        final String _tmpPostTime;
        if (_cursor.isNull(8)) {
          _tmpPostTime = null;
        } else {
          _tmpPostTime = _cursor.getString(8);
        }
        // The constructor takes (title, body, pkgName, isGroup, postdate, posttime), an order that
        // differs from the SELECT; id, isRead and isAlerted have no constructor slot, so they are
        // set afterwards.
        _item = new Notification(_tmpTitle,_tmpBody,_tmpPkgName,_tmpIsGroup,_tmpPostdate,_tmpPostTime);
        _item.setId(_tmpId);
        _item.setIsRead(_tmpIsRead);
        _item.setIsAlerted(_tmpIsAlerted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
