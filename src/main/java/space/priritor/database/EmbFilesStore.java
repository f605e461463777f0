package space.priritor.database;

import android.app.Application;

import androidx.room.e_2;

import app.assetpack.g1_2;

import java.util.List;
import java.util.Objects;

import xa.a_2;

/**
 * Opens the shared database once and exposes each DAO along with its getAll stream, taken once per
 * store.
 */
public final class EmbFilesStore {
  public final a_2<List<EmbFilesDetails>> detailsFlow;
  public final a_2<List<EmbFilesRecent>> recentFlow;
  public final a_2<List<Media>> mediaFlow;
  public final EmbFilesDao embFilesDao;
  public final EmbFilesRecentDao embFilesRecentDao;
  public final MediaDao mediaDao;
  public static volatile EmbFilesStore instance;
  public static final EmbFilesStore.Companion companion = new EmbFilesStore.Companion();

  public EmbFilesStore(Application application) {
    g1_2.g(application, "application");
    EmbFilesDatabase.Companion databaseCompanion = EmbFilesDatabase.Companion;
    Objects.requireNonNull(databaseCompanion);
    EmbFilesDatabase db = EmbFilesDatabase.instance;
    // Build the shared database on first use.
    if (db == null) {
      synchronized (databaseCompanion) {
        db = (EmbFilesDatabase) e_2.a(application.getApplicationContext(), EmbFilesDatabase.class,
            "priritor").b();
        // It is stored so that later stores reuse this database instead of building another.
        EmbFilesDatabase.instance = db;
      }
    }
    this.embFilesDao = db.embFilesDao();
    this.embFilesRecentDao = db.embFilesRecentDao();
    this.mediaDao = db.mediaDao();
    // Each stream is taken once here, so everyone reading a store shares the same streams.
    this.detailsFlow = this.embFilesDao.getAll();
    this.recentFlow = this.embFilesRecentDao.getAll();
    this.mediaFlow = this.mediaDao.getAll();
  }

  public static final class Companion {
    private Companion() {
    }

  }
}
