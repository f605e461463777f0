/*
 * Opens the app's single Room database, named priritor, and exposes its three DAOs together with
 * the Flow each DAO's getAll returns. Callers share one database, and each store holds one flow
 * per table.
 */
package space.priritor.database;

import android.app.Application;

import androidx.room.Room;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.flow.Flow;

public final class EmbFilesStore {
  public final Flow<List<EmbFilesDetails>> detailsFlow;
  public final Flow<List<EmbFilesRecent>> recentFlow;
  public final Flow<List<Media>> mediaFlow;
  public final EmbFilesDao embFilesDao;
  public final EmbFilesRecentDao embFilesRecentDao;
  public final MediaDao mediaDao;
  public static volatile EmbFilesStore instance;
  public static final EmbFilesStore.Companion companion = new EmbFilesStore.Companion();

  public EmbFilesStore(Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    EmbFilesDatabase.Companion databaseCompanion = EmbFilesDatabase.Companion;
    Objects.requireNonNull(databaseCompanion);
    EmbFilesDatabase db = EmbFilesDatabase.instance;
    // Build the shared database on first use.
    if (db == null) {
      // Double-checked: the instance is read again under the companion's lock, so if two threads
      // both saw null, the database is still built only once.
      synchronized (databaseCompanion) {
        db = EmbFilesDatabase.instance;
        if (db == null) db = Room.databaseBuilder(application.getApplicationContext(), EmbFilesDatabase.class,
            "priritor").build();
        // Written back even when another thread already built it, which just stores the same
        // object again.
        EmbFilesDatabase.instance = db;
      }
    }
    this.embFilesDao = db.embFilesDao();
    this.embFilesRecentDao = db.embFilesRecentDao();
    this.mediaDao = db.mediaDao();
    this.detailsFlow = this.embFilesDao.getAll();
    this.recentFlow = this.embFilesRecentDao.getAll();
    this.mediaFlow = this.mediaDao.getAll();
  }

  public static final class Companion {
    private Companion() {
    }

  }
}
