/*
 * Implements the on-device file table's data access on top of Room's runtime classes. Each write
 * goes through CoroutinesRoom.execute in a transaction and reuses one prepared statement. The read
 * is a Flow from CoroutinesRoom.createFlow that runs the query again whenever EmbFilesDetails is
 * invalidated. All statements are built once in the constructor against the database passed in,
 * whose invalidation tracker must cover EmbFilesDetails.
 */
package space.priritor.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Written by hand in the shape of EmbFilesRecentDao_Impl (no annotation processing in this build).
 * Each write runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when the
 * write completes without throwing.
 */
public final class EmbFilesDao_Impl implements EmbFilesDao {
  public final RoomDatabase database;

  /**
   * EntityInsertionAdapter compiles its INSERT once and binds each entity in turn. insert(array)
   * runs it once per element.
   */
  public final EntityInsertionAdapter<EmbFilesDetails> insertionAdapter;

  /**
   * SharedSQLiteStatement hands out one cached compiled statement, and acquire gives a fresh one
   * if the cached one is in use. Every acquire must be followed by release.
   */
  public final SharedSQLiteStatement deleteByFilePathAdapter;

  public final SharedSQLiteStatement deleteAllAdapter;

  public EmbFilesDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<EmbFilesDetails>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL rather than the literal 0. Under OR REPLACE, a row with
        // a conflicting key is replaced, not rejected.
        return "INSERT OR REPLACE INTO `EmbFilesDetails` (`viewType`,`name`,`ext`,`date`,`size`,`filePath`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      // Slots 1 to 7 follow createQuery's column list. id is the only key and filePath has no
      // unique constraint, so a second row with the same path is added rather than replacing the
      // first. Example: an entity with id 0 becomes a new row with the next id, while one with id
      // 7 replaces row 7 if it exists.
      @Override
      public void bind(SupportSQLiteStatement statement, EmbFilesDetails entity) {
        statement.bindLong(1, entity.viewType);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.ext == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.ext);
        }
        // date and size are primitive longs and their columns are NOT NULL, so they are always
        // bound as numbers.
        statement.bindLong(4, entity.date);
        statement.bindLong(5, entity.size);
        if (entity.filePath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.filePath);
        }
        // The raw id is bound here, and the SQL above maps 0 to NULL.
        statement.bindLong(7, entity.id);
      }
    };
    this.deleteByFilePathAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from EmbFilesDetails where filePath = ?";
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from EmbFilesDetails";
      }
    };
  }

  /**
   * Seen from Java, a suspend function takes a Continuation and returns Object.
   * CoroutinesRoom.execute with true runs the Callable on Room's transaction executor and resumes
   * the caller with Unit.
   */
  @Override
  public Object insert(final EmbFilesDetails[] files,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // All entities go in within one transaction, so a failure on any of them rolls back the
          // whole batch.
          insertionAdapter.insert(files);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs in finally, so endTransaction() follows beginTransaction() even when insertion throws.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByFilePath(final String filePath,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction begins. Binding only sets the
        // parameter.
        final SupportSQLiteStatement stmt = deleteByFilePathAdapter.acquire();
        // A null path binds NULL, and a comparison with NULL is never true, so no rows are
        // deleted.
        if (filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, filePath);
        }
        database.beginTransaction();
        try {
          // Every row with an equal path is removed, so duplicates from repeated inserts go
          // together.
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Release comes after endTransaction, so the statement is freed for the next call even
          // if the delete threw.
          deleteByFilePathAdapter.release(stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There is no parameter to bind. Because of AUTOINCREMENT, inserts after emptying the
        // table still continue above the highest id ever used.
        final SupportSQLiteStatement stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllAdapter.release(stmt);
        }
      }
    }, continuation);
  }

  /**
   * Example: rows dated 300, 100 and 200 are emitted as 300, 200, 100.
   */
  @Override
  public Flow<List<EmbFilesDetails>> getAll() {
    // Rows come newest date first. Rows with equal dates have no defined order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select*from EmbFilesDetails ORDER BY date DESC", 0);
    // false means the query runs without a transaction. The table name array is what the
    // invalidation tracker watches, so any write above leads to a fresh list.
    return CoroutinesRoom.createFlow(database, false, new String[]{"EmbFilesDetails"}, new Callable<List<EmbFilesDetails>>() {
      @Override
      public List<EmbFilesDetails> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are resolved once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is absent.
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the row count.
          final List<EmbFilesDetails> _result = new ArrayList<EmbFilesDetails>(_cursor.getCount());
          // An empty table yields an empty list, never null.
          while (_cursor.moveToNext()) {
            final EmbFilesDetails _item;
            final int _tmpViewType;
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            final String _tmpName;
            // name, ext and filePath may be NULL and stay null. The numeric columns are read
            // directly.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            // id is not a constructor argument, so it is assigned after the item is built.
            _item = new EmbFilesDetails(_tmpViewType,_tmpName,_tmpExt,_tmpDate,_tmpSize,_tmpFilePath);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failing row read does not leak it.
          _cursor.close();
        }
      }

      // _statement is shared by every run of call(), so it is released only here.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
