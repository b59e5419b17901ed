/*
 * Reads and writes SilentHoursEntity rows in the SilentHours table through Room. Each row holds a
 * time_from and a time_to string plus seven weekday flags stored as 1 or 0. The constructor
 * prepares an insert, a delete by id, two update variants and a delete-all statement, all tied to
 * the given database. Each per-day method selects time_from and time_to from rows whose flag for
 * that day equals 1 and copies them into new SilentHoursModel objects. Every query runs
 * synchronously on the calling thread and, in a finally block, closes its cursor and releases its
 * statement.
 */
package dao;

import android.database.Cursor;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.SilentHoursModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entities.SilentHoursEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SilentHoursDaoImpl implements SilentHoursDao {
  private final RoomDatabase database;

  // Writes a whole entity: the id, both times and all seven day flags.
  private final EntityInsertionAdapter<SilentHoursEntity> insertAdapter;

  // Identifies the row by id alone. The entity's other fields play no part in the delete.
  private final EntityDeletionOrUpdateAdapter<SilentHoursEntity> deleteAdapter;

  // Rewrites every column of the row with a matching id. If the new values clash with another
  // row's unique value, that other row is deleted first.
  private final EntityDeletionOrUpdateAdapter<SilentHoursEntity> updateReplaceAdapter;

  // Writes the same columns as updateReplaceAdapter. On a constraint clash, this statement fails
  // and its changes are undone instead.
  private final EntityDeletionOrUpdateAdapter<SilentHoursEntity> updateAbortAdapter;

  // Takes no parameters and removes every row in SilentHours.
  private final SharedSQLiteStatement deleteAllStatement;

  public SilentHoursDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SilentHoursEntity>(database) {
      @Override
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so a new entity does not store a literal 0 key. OR
        // REPLACE swaps out any row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `SilentHours` (`id`,`time_from`,`time_to`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SilentHoursEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTimeFrom() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimeFrom());
        }
        if (entity.getTimeTo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTimeTo());
        }
        // Day flags become 1 or 0 so that the per-day queries can match on = 1. For example, an
        // entity with monday true and sunday false binds slot 4 to 1 and slot 10 to 0. That row
        // then shows up in getSilentHoursOnMonday but not in getSilentHoursOnSunday.
        statement.bindLong(4, entity.isMonday() ? 1L : 0L);
        statement.bindLong(5, entity.isTuesday() ? 1L : 0L);
        statement.bindLong(6, entity.isWednesday() ? 1L : 0L);
        statement.bindLong(7, entity.isThursday() ? 1L : 0L);
        statement.bindLong(8, entity.isFriday() ? 1L : 0L);
        statement.bindLong(9, entity.isSaturday() ? 1L : 0L);
        statement.bindLong(10, entity.isSunday() ? 1L : 0L);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SilentHoursEntity>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `SilentHours` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SilentHoursEntity entity) {
        // If no row has this id, the delete affects nothing.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateReplaceAdapter = new EntityDeletionOrUpdateAdapter<SilentHoursEntity>(database) {
      @Override
      protected String createQuery() {
        // OR REPLACE settles a unique-key clash by deleting the other row, so applying this update
        // can remove a second row.
        return "UPDATE OR REPLACE `SilentHours` SET `id` = ?,`time_from` = ?,`time_to` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`sunday` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SilentHoursEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTimeFrom() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimeFrom());
        }
        if (entity.getTimeTo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTimeTo());
        }
        statement.bindLong(4, entity.isMonday() ? 1L : 0L);
        statement.bindLong(5, entity.isTuesday() ? 1L : 0L);
        statement.bindLong(6, entity.isWednesday() ? 1L : 0L);
        statement.bindLong(7, entity.isThursday() ? 1L : 0L);
        statement.bindLong(8, entity.isFriday() ? 1L : 0L);
        statement.bindLong(9, entity.isSaturday() ? 1L : 0L);
        statement.bindLong(10, entity.isSunday() ? 1L : 0L);
        // Slot 11 feeds WHERE id = ? with the same id as slot 1. The update therefore finds the
        // row by its current id and writes that id back unchanged.
        statement.bindLong(11, entity.getId());
      }
    };
    this.updateAbortAdapter = new EntityDeletionOrUpdateAdapter<SilentHoursEntity>(database) {
      @Override
      protected String createQuery() {
        // OR ABORT stops on a constraint clash and rolls back only this statement's changes, so
        // the table is left as it was.
        return "UPDATE OR ABORT `SilentHours` SET `id` = ?,`time_from` = ?,`time_to` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`sunday` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SilentHoursEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTimeFrom() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimeFrom());
        }
        if (entity.getTimeTo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTimeTo());
        }
        statement.bindLong(4, entity.isMonday() ? 1L : 0L);
        statement.bindLong(5, entity.isTuesday() ? 1L : 0L);
        statement.bindLong(6, entity.isWednesday() ? 1L : 0L);
        statement.bindLong(7, entity.isThursday() ? 1L : 0L);
        statement.bindLong(8, entity.isFriday() ? 1L : 0L);
        statement.bindLong(9, entity.isSaturday() ? 1L : 0L);
        statement.bindLong(10, entity.isSunday() ? 1L : 0L);
        // The binding order matches the replace variant slot for slot, so both adapters must
        // change together with the column list.
        statement.bindLong(11, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Clears the table in a single statement. A call only needs to bind nothing and execute.
        return "DELETE FROM SilentHours";
      }
    };
  }

  // The list is empty because the times bind as strings and the day flags as integers, so no type
  // converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<SilentHoursModel> getSilentHoursOnThursday() {
    // Only rows whose thursday column is exactly 1 match, so a 0 or NULL flag is skipped. There is
    // no ORDER BY, so rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT time_from,time_to FROM SilentHours WHERE thursday = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This blocking read throws if it is called from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The row count only sizes the list. A day with no enabled rows returns an empty list, never
      // null.
      final List<SilentHoursModel> _result = new ArrayList<SilentHoursModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SilentHoursModel _item;
        // Each model starts empty and is filled through setters. Column indexes 0 and 1 follow the
        // SELECT order, time_from then time_to.
        _item = new SilentHoursModel();
        final String _tmpTime_from;
        // A NULL time is copied into the model as null rather than skipped.
        if (_cursor.isNull(0)) {
          _tmpTime_from = null;
        } else {
          _tmpTime_from = _cursor.getString(0);
        }
        _item.setTime_from(_tmpTime_from);
        final String _tmpTime_to;
        if (_cursor.isNull(1)) {
          _tmpTime_to = null;
        } else {
          _tmpTime_to = _cursor.getString(1);
        }
        _item.setTime_to(_tmpTime_to);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, even when reading throws, so it
      // returns to Room's pool.
      _statement.release();
    }
  }

  @Override
  public List<SilentHoursModel> getSilentHoursOnSaturday() {
    // Uses the same mapping as the Thursday query but filters on the saturday flag.
    final String _sql = "SELECT time_from,time_to FROM SilentHours WHERE saturday = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is sized from the cursor count before any row is read.
      final List<SilentHoursModel> _result = new ArrayList<SilentHoursModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SilentHoursModel _item;
        _item = new SilentHoursModel();
        final String _tmpTime_from;
        if (_cursor.isNull(0)) {
          _tmpTime_from = null;
        } else {
          _tmpTime_from = _cursor.getString(0);
        }
        _item.setTime_from(_tmpTime_from);
        final String _tmpTime_to;
        if (_cursor.isNull(1)) {
          _tmpTime_to = null;
        } else {
          _tmpTime_to = _cursor.getString(1);
        }
        // Both times are copied as stored, and no check is made that time_from comes before
        // time_to.
        _item.setTime_to(_tmpTime_to);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after every call.
      _statement.release();
    }
  }

  @Override
  public List<SilentHoursModel> getSilentHoursOnWednesday() {
    // Uses the same mapping, filtered on the wednesday column being exactly 1.
    final String _sql = "SELECT time_from,time_to FROM SilentHours WHERE wednesday = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SilentHoursModel> _result = new ArrayList<SilentHoursModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SilentHoursModel _item;
        _item = new SilentHoursModel();
        final String _tmpTime_from;
        if (_cursor.isNull(0)) {
          _tmpTime_from = null;
        } else {
          _tmpTime_from = _cursor.getString(0);
        }
        _item.setTime_from(_tmpTime_from);
        final String _tmpTime_to;
        if (_cursor.isNull(1)) {
          _tmpTime_to = null;
        } else {
          _tmpTime_to = _cursor.getString(1);
        }
        _item.setTime_to(_tmpTime_to);
        // A row becomes one list entry, so two rows with equal times give two equal models.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SilentHoursModel> getSilentHoursOnMonday() {
    // Uses the same mapping, filtered on the monday column being exactly 1.
    final String _sql = "SELECT time_from,time_to FROM SilentHours WHERE monday = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SilentHoursModel> _result = new ArrayList<SilentHoursModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SilentHoursModel _item;
        _item = new SilentHoursModel();
        final String _tmpTime_from;
        if (_cursor.isNull(0)) {
          _tmpTime_from = null;
        } else {
          _tmpTime_from = _cursor.getString(0);
        }
        _item.setTime_from(_tmpTime_from);
        final String _tmpTime_to;
        if (_cursor.isNull(1)) {
          _tmpTime_to = null;
        } else {
          _tmpTime_to = _cursor.getString(1);
        }
        // Sets time_to only after time_from, in the same order as the SELECT columns.
        _item.setTime_to(_tmpTime_to);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SilentHoursModel> getSilentHoursOnSunday() {
    // Uses the same mapping, filtered on the sunday column being exactly 1.
    final String _sql = "SELECT time_from,time_to FROM SilentHours WHERE sunday = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SilentHoursModel> _result = new ArrayList<SilentHoursModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SilentHoursModel _item;
        _item = new SilentHoursModel();
        final String _tmpTime_from;
        if (_cursor.isNull(0)) {
          _tmpTime_from = null;
        } else {
          _tmpTime_from = _cursor.getString(0);
        }
        _item.setTime_from(_tmpTime_from);
        final String _tmpTime_to;
        if (_cursor.isNull(1)) {
          // A NULL end time is kept as null.
          _tmpTime_to = null;
        } else {
          _tmpTime_to = _cursor.getString(1);
        }
        _item.setTime_to(_tmpTime_to);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SilentHoursModel> getSilentHoursOnFriday() {
    // Uses the same mapping, filtered on the friday column being exactly 1.
    final String _sql = "SELECT time_from,time_to FROM SilentHours WHERE friday = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SilentHoursModel> _result = new ArrayList<SilentHoursModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SilentHoursModel _item;
        _item = new SilentHoursModel();
        final String _tmpTime_from;
        if (_cursor.isNull(0)) {
          _tmpTime_from = null;
        } else {
          _tmpTime_from = _cursor.getString(0);
        }
        _item.setTime_from(_tmpTime_from);
        final String _tmpTime_to;
        if (_cursor.isNull(1)) {
          _tmpTime_to = null;
        } else {
          _tmpTime_to = _cursor.getString(1);
        }
        _item.setTime_to(_tmpTime_to);
        // Entries are added in cursor order, without any sorting.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SilentHoursModel> getSilentHoursOnTuesday() {
    // Uses the same mapping, filtered on the tuesday column being exactly 1.
    final String _sql = "SELECT time_from,time_to FROM SilentHours WHERE tuesday = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<SilentHoursModel> _result = new ArrayList<SilentHoursModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SilentHoursModel _item;
        _item = new SilentHoursModel();
        final String _tmpTime_from;
        if (_cursor.isNull(0)) {
          _tmpTime_from = null;
        } else {
          _tmpTime_from = _cursor.getString(0);
        }
        _item.setTime_from(_tmpTime_from);
        final String _tmpTime_to;
        if (_cursor.isNull(1)) {
          _tmpTime_to = null;
        } else {
          _tmpTime_to = _cursor.getString(1);
        }
        _item.setTime_to(_tmpTime_to);
        // Each pass of the loop adds one new model, so the list length equals the number of
        // matching rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement released second. This order holds on both
      // normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
