package space.priritor.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.a_2;

import da.e_2;

import fa.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import n1.j_2;
import n1.s_2;
import n1.u_2;

import p1.b_2;

import r1.g_2;

/**
 * Each write runs between database.c() and database.k(). database.o() is reached only when the
 * write completes without throwing.
 */
public final class MediaDao_Impl implements MediaDao {
  public final RoomDatabase database;

  public final j_2<Media> insertionAdapter;

  public final   u_2 deleteByIdAdapter;

  public final   u_2 deleteByFilePathAdapter;

  public final   u_2 deleteAllAdapter;

  public MediaDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new j_2<Media>(__db) {
      @Override
      public String c() {
        // nullif binds an id of 0 as NULL rather than the literal 0. Under OR REPLACE, a row with
        // a conflicting key is replaced.
        return "INSERT OR REPLACE INTO `Media` (`viewType`,`filePath`,`date`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void e(g_2 statement, Media entity) {
        statement.C(1, entity.viewType);
        if (entity.filePath == null) {
          statement.q(2);
        } else {
          statement.l(2, entity.filePath);
        }
        statement.C(3, entity.date);
        // The raw id is bound here, and the SQL above maps 0 to NULL.
        statement.C(4, entity.id);
      }
    };
    this.deleteByIdAdapter = new u_2(__db) {
      @Override
      public String c() {
        return "delete  from Media where id like ? ";
      }
    };
    this.deleteByFilePathAdapter = new u_2(__db) {
      @Override
      public String c() {
        return "delete  from Media where filePath like ? ";
      }
    };
    this.deleteAllAdapter = new u_2(__db) {
      @Override
      public String c() {
        return "delete  from Media ";
      }
    };
  }

  @Override
  public Object insert(final Media[] media, c_2<? super e_2> continuation) {
    return a_2.b(database, new Callable<e_2>() {
      @Override
      public e_2 call() throws Exception {
        database.c();
        try {
          insertionAdapter.g(media);
          database.o();
          return e_2.a;
        } finally {
          // This runs in finally, so k() follows c() even when insertion throws.
          database.k();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, c_2<? super e_2> continuation) {
    return a_2.b(database, new Callable<e_2>() {
      @Override
      public e_2 call() throws Exception {
        // The statement is acquired before c() and released in finally after k(), even on failure.
        final g_2 stmt = deleteByIdAdapter.a();
        stmt.C(1, id);
        database.c();
        try {
          stmt.n();
          database.o();
          return e_2.a;
        } finally {
          database.k();
          deleteByIdAdapter.d(stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByFilePath(final String filePath,
      c_2<? super e_2> continuation) {
    return a_2.b(database, new Callable<e_2>() {
      @Override
      public e_2 call() throws Exception {
        final g_2 stmt = deleteByFilePathAdapter.a();
        // A null path binds NULL, and a comparison with NULL is never true, so no rows are
        // deleted.
        if (filePath == null) {
          stmt.q(1);
        } else {
          stmt.l(1, filePath);
        }
        database.c();
        try {
          stmt.n();
          database.o();
          return e_2.a;
        } finally {
          database.k();
          deleteByFilePathAdapter.d(stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(c_2<? super e_2> continuation) {
    return a_2.b(database, new Callable<e_2>() {
      @Override
      public e_2 call() throws Exception {
        final g_2 stmt = deleteAllAdapter.a();
        database.c();
        try {
          stmt.n();
          database.o();
          return e_2.a;
        } finally {
          database.k();
          deleteAllAdapter.d(stmt);
        }
      }
    }, continuation);
  }

  @Override
  public xa.a_2<List<Media>> getAll() {
    // Rows come newest date first. Rows with equal dates have no defined order.
    final s_2 _statement = s_2.a("Select*from Media  ORDER BY date DESC ", 0);
    return a_2.a(database, new String[]{"Media"}, new Callable<List<Media>>() {
      @Override
      public List<Media> call() throws Exception {
        final Cursor _cursor = database.n(_statement);
        try {
          final int _cursorIndexOfViewType = b_2.a(_cursor, "viewType");
          final int _cursorIndexOfFilePath = b_2.a(_cursor, "filePath");
          final int _cursorIndexOfDate = b_2.a(_cursor, "date");
          final int _cursorIndexOfId = b_2.a(_cursor, "id");
          final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Media _item;
            final int _tmpViewType;
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            // id is not a constructor argument, so it is assigned after the item is built.
            _item = new Media(_tmpViewType,_tmpFilePath,_tmpDate);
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
        _statement.b();
      }
    });
  }
}
