/*
 * Persists PackCategory rows in the table named `PackCetogry`, where the mList string list is
 * stored in a single text column. A shared StringListConverter turns the list into a string on
 * every write and back into a list on read. Writes run inside their own transaction on the
 * database, and findByCategoryName reads synchronously on the calling thread. Separate adapters
 * cover replace-on-conflict and ignore-on-conflict inserts, id-keyed updates and deletes, and a
 * statement that clears the table.
 */
package dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entities.PackCategory;

import converter.StringListConverter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PackCategoryDaoImpl extends PackCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackCategory> __insertionAdapterOfPackCategory;

  private final EntityInsertionAdapter<PackCategory> __insertionAdapterOfPackCategory_1;

  private final EntityDeletionOrUpdateAdapter<PackCategory> __deletionAdapterOfPackCategory;

  private final EntityDeletionOrUpdateAdapter<PackCategory> __updateAdapterOfPackCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPackCategories;

  /**
   * A single converter instance serves every adapter and the query, so reads and writes use the
   * same list-to-string format.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  public PackCategoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackCategory = new EntityInsertionAdapter<PackCategory>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE with nullif(?, 0): an id of 0 gets a fresh row id, and an existing id
        // overwrites that row.
        return "INSERT OR REPLACE INTO `PackCetogry` (`id`,`categoryName`,`packName`,`mList`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PackCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        if (value.getPackName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackName());
        }
        // The list is turned into one string before binding; a null result from the converter is
        // stored as SQL NULL.
        final String _tmp = __stringListConverter.fromList(value.getMList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPackCategory_1 = new EntityInsertionAdapter<PackCategory>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE variant: when the id already exists, the existing row is kept and this insert
        // is skipped without an error.
        return "INSERT OR IGNORE INTO `PackCetogry` (`id`,`categoryName`,`packName`,`mList`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PackCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        if (value.getPackName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackName());
        }
        final String _tmp = __stringListConverter.fromList(value.getMList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPackCategory = new EntityDeletionOrUpdateAdapter<PackCategory>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `PackCetogry` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PackCategory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPackCategory = new EntityDeletionOrUpdateAdapter<PackCategory>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT: a constraint conflict stops the statement and throws instead of
        // replacing the other row.
        return "UPDATE OR ABORT `PackCetogry` SET `id` = ?,`categoryName` = ?,`packName` = ?,`mList` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PackCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        if (value.getPackName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackName());
        }
        final String _tmp = __stringListConverter.fromList(value.getMList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Parameter 5 is the WHERE id; it repeats parameter 1, so the row keeps its key.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllPackCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PackCetogry";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Goes through the replace-on-conflict adapter and returns the SQLite row id of the written row.
   */
  @Override
  public long insertPackCategory(final PackCategory data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPackCategory.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row from PackCetogry inside a transaction and returns the pooled statement
   * afterwards.
   */
  @Override
  public void deleteAllPackCategories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPackCategories.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllPackCategories.release(_stmt);
    }
  }

  /**
   * Returns every row with the given category name; a null category is bound as NULL and matches
   * nothing. Columns are found by name because the query uses SELECT *.
   */
  @Override
  public List<PackCategory> findByCategoryName(final String category) {
    final String _sql = "Select * from PackCetogry WHERE categoryName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfPackName = CursorUtil.getColumnIndexOrThrow(_cursor, "packName");
      final int _cursorIndexOfMList = CursorUtil.getColumnIndexOrThrow(_cursor, "mList");
      final List<PackCategory> _result = new ArrayList<PackCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackCategory _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpPackName;
        if (_cursor.isNull(_cursorIndexOfPackName)) {
          _tmpPackName = null;
        } else {
          _tmpPackName = _cursor.getString(_cursorIndexOfPackName);
        }
        final List<String> _tmpMList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMList);
        }
        // A NULL column passes null to the converter, and its result is used as the list as-is.
        _tmpMList = __stringListConverter.toList(_tmp);
        // The four-argument constructor receives the id directly, so no setter is needed
        // afterwards.
        _item = new PackCategory(_tmpId, _tmpCategoryName, _tmpPackName, _tmpMList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
