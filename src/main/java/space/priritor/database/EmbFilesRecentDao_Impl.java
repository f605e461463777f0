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
public final class EmbFilesRecentDao_Impl implements EmbFilesRecentDao {
  public final RoomDatabase database;

  public final j_2<EmbFilesRecent> insertionAdapter;

  public final   u_2 deleteByIdAdapter;

  public final   u_2 deleteByFilePathAdapter;

  public final   u_2 deleteAllAdapter;

  public EmbFilesRecentDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new j_2<EmbFilesRecent>(__db) {
      @Override
      public String c() {
        // nullif binds an id of 0 as NULL rather than the literal 0. Under OR REPLACE, a row with
        // a conflicting key is replaced, not rejected.
        return "INSERT OR REPLACE INTO `EmbFilesRecent` (`viewType`,`name`,`ext`,`date`,`size`,`filePath`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void e(g_2 statement, EmbFilesRecent entity) {
        statement.C(1, entity.viewType);
        if (entity.name == null) {
          statement.q(2);
        } else {
          statement.l(2, entity.name);
        }
        if (entity.ext == null) {
          statement.q(3);
        } else {
          statement.l(3, entity.ext);
        }
        statement.C(4, entity.date);
        statement.C(5, entity.size);
        if (entity.filePath == null) {
          statement.q(6);
        } else {
          statement.l(6, entity.filePath);
        }
        // The raw id is bound here, and the SQL above maps 0 to NULL.
        statement.C(7, entity.id);
      }
    };
    this.deleteByIdAdapter = new u_2(__db) {
      @Override
      public String c() {
        return "delete  from EmbFilesRecent where id like ? ";
      }
    };
    this.deleteByFilePathAdapter = new u_2(__db) {
      @Override
      public String c() {
        return "delete  from EmbFilesRecent where filePath like ? ";
      }
    };
    this.deleteAllAdapter = new u_2(__db) {
      @Override
      public String c() {
        return "delete  from EmbFilesRecent ";
      }
    };
  }

  @Override
  public Object insert(final EmbFilesRecent[] recents,
      c_2<? super e_2> continuation) {
    return a_2.b(database, new Callable<e_2>() {
      @Override
      public e_2 call() throws Exception {
        database.c();
        try {
          insertionAdapter.g(recents);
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
  public xa.a_2<List<EmbFilesRecent>> getAll() {
    // Rows come newest date first. Rows with equal dates have no defined order.
    final s_2 _statement = s_2.a("Select*from EmbFilesRecent  ORDER BY date DESC ", 0);
    return a_2.a(database, new String[]{"EmbFilesRecent"}, new Callable<List<EmbFilesRecent>>() {
      @Override
      public List<EmbFilesRecent> call() throws Exception {
        final Cursor _cursor = database.n(_statement);
        try {
          final int _cursorIndexOfViewType = b_2.a(_cursor, "viewType");
          final int _cursorIndexOfName = b_2.a(_cursor, "name");
          final int _cursorIndexOfExt = b_2.a(_cursor, "ext");
          final int _cursorIndexOfDate = b_2.a(_cursor, "date");
          final int _cursorIndexOfSize = b_2.a(_cursor, "size");
          final int _cursorIndexOfFilePath = b_2.a(_cursor, "filePath");
          final int _cursorIndexOfId = b_2.a(_cursor, "id");
          // The list is presized to the row count.
          final List<EmbFilesRecent> _result = new ArrayList<EmbFilesRecent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmbFilesRecent _item;
            final int _tmpViewType;
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
            final String _tmpName;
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
            _item = new EmbFilesRecent(_tmpViewType,_tmpName,_tmpExt,_tmpDate,_tmpSize,_tmpFilePath);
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
