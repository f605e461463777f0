/*
 * Gives Room access to the Media table: replacing inserts, deletes by id, by path pattern or of
 * all rows, and a Flow of every row ordered by date, newest first. The suspend writes go through
 * CoroutinesRoom.execute with the transaction flag set. Reusable delete statements are acquired
 * for one call and released in finally. getAll turns each cursor row back into a Media and sets id
 * after construction.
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
 * Each write runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when the
 * write completes without throwing.
 */
public final class MediaDao_Impl implements MediaDao {
  public final RoomDatabase database;

  /**
   * Feeds each Media through the INSERT OR REPLACE statement, overwriting any row whose key or
   * unique column matches instead of failing.
   */
  public final EntityInsertionAdapter<Media> insertionAdapter;

  public final SharedSQLiteStatement deleteByIdAdapter;

  public final SharedSQLiteStatement deleteByFilePathAdapter;

  public final SharedSQLiteStatement deleteAllAdapter;

  public MediaDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an unset id of 0 into NULL before it is stored.
        return "INSERT OR REPLACE INTO `Media` (`viewType`,`filePath`,`date`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Media entity) {
        // Indices 1 to 4 match the column list viewType, filePath, date, id, so reordering either
        // side breaks the mapping.
        statement.bindLong(1, entity.viewType);
        // A null path is bound with bindNull because bindString does not accept null.
        if (entity.filePath == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.filePath);
        }
        statement.bindLong(3, entity.date);
        statement.bindLong(4, entity.id);
      }
    };
    this.deleteByIdAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete  from Media where id like ? ";
      }
    };
    this.deleteByFilePathAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % and _ in the argument as wildcards, and SQLite ignores ASCII case by
        // default, so one call can remove several rows.
        return "delete  from Media where filePath like ? ";
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete  from Media ";
      }
    };
  }

  @Override
  public Object insert(final Media[] media, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Each array element is bound and executed in turn. If one throws,
          // setTransactionSuccessful is skipped and endTransaction rolls the earlier inserts back.
          insertionAdapter.insert(media);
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
  public Object deleteById(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before beginTransaction() and released in finally after endTransaction(), even on failure.
        final SupportSQLiteStatement stmt = deleteByIdAdapter.acquire();
        stmt.bindLong(1, id);
        database.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByIdAdapter.release(stmt);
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
        final SupportSQLiteStatement stmt = deleteByFilePathAdapter.acquire();
        // With null, filePath LIKE NULL evaluates to NULL for every row, so nothing is deleted.
        if (filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, filePath);
        }
        database.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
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

  @Override
  public Flow<List<Media>> getAll() {
    // No arguments are bound, and ORDER BY date DESC puts the largest date first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select*from Media  ORDER BY date DESC ", 0);
    // The read does not run in a transaction. Listing Media makes Room re-run the query and emit a
    // new list whenever that table is written.
    return CoroutinesRoom.createFlow(database, false, new String[]{"Media"}, new Callable<List<Media>>() {
      @Override
      public List<Media> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the cursor's row count so the list need not grow while filling.
          final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Media _item;
            final int _tmpViewType;
            // viewType and date are read as numbers directly, while a NULL filePath becomes null
            // instead of a string.
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item = new Media(_tmpViewType,_tmpFilePath,_tmpDate);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so an exception while mapping rows still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Gives the acquired query back to Room's pool once this callable is finalized, keeping it
        // available for every re-run until then.
        _statement.release();
      }
    });
  }
}
