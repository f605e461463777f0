/*
 * Supplies the Room database body for the three tables. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The open callbacks then create the schema
 * on first open, check existing tables against the expected columns and start change tracking.
 * DAOs are built once each and share this instance, so their transactions and Flows use its helper
 * and tracker.
 */
package space.priritor.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape of Room 2.4's generated code (no annotation processing in this
 * build). Room.databaseBuilder finds it by the name EmbFilesDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmbFilesDatabase_Impl extends EmbFilesDatabase {
  // One list drives dropping, change tracking and clearing, so a new table must be added here as
  // well as in the create and validate steps.
  private static final String[] TABLES = {"EmbFilesDetails", "EmbFilesRecent", "Media"};

  // volatile makes a DAO built under the lock visible to threads that read the field without
  // taking it.
  private volatile EmbFilesDao _embFilesDao;

  private volatile EmbFilesRecentDao _embFilesRecentDao;

  private volatile MediaDao _mediaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version and must equal the @Database version. RoomOpenHelper
    // compares the hash kept in room_master_table with the first hash given here, then with the
    // second, and throws IllegalStateException on open when neither matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite never reuses an id, even after
        // deletes. The nullable TEXT columns match notNull false in the validation below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmbFilesDetails` (`viewType` INTEGER NOT NULL, `name` TEXT, `ext` TEXT, `date` INTEGER NOT NULL, `size` INTEGER NOT NULL, `filePath` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmbFilesRecent` (`viewType` INTEGER NOT NULL, `name` TEXT, `ext` TEXT, `date` INTEGER NOT NULL, `size` INTEGER NOT NULL, `filePath` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Media` (`viewType` INTEGER NOT NULL, `filePath` TEXT, `date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at one row, holding the same hash the identity
        // check expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b0c9f3e2d1a5b6c7d8e9f0a1b2c3d4e')");
      }

      // Runs when Room falls back to a destructive migration. After the tables are dropped, each
      // registered callback's onDestructiveMigration runs. mCallbacks is null when no callbacks
      // were added.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called when the database file is first created, after createAllTables has run.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and change tracking is started before callbacks run, so a
        // callback that queries finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's full-text sync triggers are dropped before migrations. This schema creates none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each Column takes name, type, notNull, primary key position, default and origin, and only
      // id has position 1. Tables are checked in order, and the first mismatch is returned with
      // its message, which Room reports as a failed migration.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEmbFilesDetails = new HashMap<String, TableInfo.Column>(7);
        _columnsEmbFilesDetails.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesDetails.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesDetails.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesDetails.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesDetails.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesDetails.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultEmbFilesDetails = validate(_db, "EmbFilesDetails", _columnsEmbFilesDetails);
        if (!_resultEmbFilesDetails.isValid) {
          return _resultEmbFilesDetails;
        }
        final HashMap<String, TableInfo.Column> _columnsEmbFilesRecent = new HashMap<String, TableInfo.Column>(7);
        _columnsEmbFilesRecent.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesRecent.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesRecent.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesRecent.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesRecent.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesRecent.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmbFilesRecent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultEmbFilesRecent = validate(_db, "EmbFilesRecent", _columnsEmbFilesRecent);
        if (!_resultEmbFilesRecent.isValid) {
          return _resultEmbFilesRecent;
        }
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(4);
        _columnsMedia.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _resultMedia = validate(_db, "Media", _columnsMedia);
        if (!_resultMedia.isValid) {
          return _resultMedia;
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      private RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String _table,
          HashMap<String, TableInfo.Column> _columns) {
        // The expected tables declare no foreign keys and no indices, so an existing table
        // carrying any would fail TableInfo.equals.
        final TableInfo _info = new TableInfo(_table, _columns, new HashSet<TableInfo.ForeignKey>(0),
            new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, _table);
        if (!_info.equals(_existing)) {
          // The message names the table and shows the expected and found descriptions for the
          // exception text.
          return new RoomOpenHelper.ValidationResult(false, _table + "(space.priritor.database." + _table
              + ").\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4b0c9f3e2d1a5b6c7d8e9f0a1b2c3d4e", "e4d3c2b1a0f9e8d7c6b5a4f3e2d1c0b9");
    // The helper gets the configured database name and this callback. The factory from the
    // configuration decides which SQLite helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the three real tables are watched. DAO
    // Flows re-query when one of them changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows of all three tables are deleted in one transaction, so a failure leaves every table
      // as it was. The tables stay, and sqlite_sequence is untouched: if the highest id was 12,
      // the next insert gets 13.
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed and VACUUM reclaims space. VACUUM is
      // skipped while an outer transaction is still open, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No type converters, auto-migration specs or auto migrations are declared, so these three
  // methods return empty collections.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public EmbFilesDao embFilesDao() {
    if (_embFilesDao == null) {
      synchronized (this) {
        if (_embFilesDao == null) {
          _embFilesDao = new EmbFilesDao_Impl(this);
        }
      }
    }
    return _embFilesDao;
  }

  @Override
  public EmbFilesRecentDao embFilesRecentDao() {
    if (_embFilesRecentDao == null) {
      synchronized (this) {
        if (_embFilesRecentDao == null) {
          _embFilesRecentDao = new EmbFilesRecentDao_Impl(this);
        }
      }
    }
    return _embFilesRecentDao;
  }

  @Override
  public MediaDao mediaDao() {
    if (_mediaDao == null) {
      synchronized (this) {
        if (_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
      }
    }
    return _mediaDao;
  }
}
