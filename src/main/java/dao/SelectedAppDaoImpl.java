/*
 * Stores and reads SelectedApp rows in the SelectedApps table through Room. The constructor
 * prepares an insert adapter and a shared delete statement, both tied to the given database.
 * insert, deleteByKey and getPackageNames run synchronously and refuse to run inside a suspending
 * transaction. observeAll returns LiveData that re-runs its query whenever the SelectedApps table
 * changes. Deletion matches on pname, and isAdded is stored as 1 or 0.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entities.SelectedApp;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectedAppDaoImpl implements RecordDao {
  private final RoomDatabase database;

  // Built once per DAO and reused by every insert call, which binds one SelectedApp's four columns
  // into its cached statement.
  private final EntityInsertionAdapter<SelectedApp> insertAdapter;

  // Room pools this statement: acquire hands out the cached statement when it is free and a fresh
  // one otherwise, so every acquire in deleteByKey needs a matching release.
  private final SharedSQLiteStatement deleteByKeyStatement;

  public SelectedAppDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SelectedApp>(database) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that has no id yet does not write a
        // literal 0 key. OR REPLACE removes any row that clashes on a unique key and writes this
        // one in its place.
        return "INSERT OR REPLACE INTO `SelectedApps` (`id`,`appname`,`pname`,`isAdded`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SelectedApp entity) {
        // Placeholder numbers 1 to 4 follow the column order in the INSERT text, so the two must
        // change together.
        statement.bindLong(1, entity.getId());
        if (entity.getAppName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAppName());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageName());
        }
        // The flag is stored as 1 or 0. The reader in observeAll treats any nonzero value as true.
        statement.bindLong(4, entity.isAdded() ? 1L : 0L);
      }
    };
    this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on pname rather than id, so every row with that package name is removed.
        return "DELETE FROM SelectedApps WHERE pname=?";
      }
    };
  }

  // The list is empty because every column binds directly as a string or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<SelectedApp>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SelectedApps",
        0);
    // The LiveData re-runs call() each time Room reports a change to SelectedApps, so the same
    // acquired statement executes many times. The false argument runs the query outside a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"SelectedApps"}, false, new Callable<List<SelectedApp>>() {
      @Override
      public List<SelectedApp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppname = CursorUtil.getColumnIndexOrThrow(_cursor, "appname");
          final int _cursorIndexOfPname = CursorUtil.getColumnIndexOrThrow(_cursor, "pname");
          final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdded");
          // The row count is used only to size the list up front.
          final List<SelectedApp> _result = new ArrayList<SelectedApp>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SelectedApp _item;
            final String _tmpAppname;
            if (_cursor.isNull(_cursorIndexOfAppname)) {
              _tmpAppname = null;
            } else {
              _tmpAppname = _cursor.getString(_cursorIndexOfAppname);
            }
            final String _tmpPname;
            if (_cursor.isNull(_cursorIndexOfPname)) {
              _tmpPname = null;
            } else {
              _tmpPname = _cursor.getString(_cursorIndexOfPname);
            }
            final boolean _tmpIsAdded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdded);
            _tmpIsAdded = _tmp != 0;
            // The constructor takes only name, package and flag, so the id is set separately from
            // its own column.
            _item = new SelectedApp(_tmpAppname,_tmpPname,_tmpIsAdded);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run reuses the statement, so it goes back to Room's pool only when this
        // Callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getPackageNames() {
    final String _sql = "SELECT pname FROM SelectedApps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking read throws if it is called from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A null pname becomes a null element, so the list always has one entry per row.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, whether or not reading succeeded.
      _statement.release();
    }
  }

  @Override
  public long insert(SelectedApp app) {
    database.assertNotSuspendingTransaction();
    // The transaction makes the replace atomic. If setTransactionSuccessful is not reached,
    // endTransaction in the finally block rolls the write back.
    database.beginTransaction();
    try {
      // Returns the rowid reported for the written row.
      long _result = insertAdapter.insertAndReturnId(app);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByKey(String key) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByKeyStatement.acquire();
    // A null key binds NULL. Because pname=NULL is never true in SQL, nothing is deleted in that
    // case.
    if (key == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // This sits in the outer finally so the statement goes back to deleteByKeyStatement even
      // when execution fails.
      deleteByKeyStatement.release(_stmt);
    }
  }
}
