/*
 * Declares the three tables and their data access objects to Room at schema version 1.
 * EmbFilesDatabase_Impl supplies the bodies.
 */
package space.priritor.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The app's Room database "priritor". EmbFilesStore builds the single instance and keeps it in
 * [instance].
 */
@Database(entities = [EmbFilesDetails::class, EmbFilesRecent::class, Media::class], version = 1, exportSchema = false)
abstract class EmbFilesDatabase : RoomDatabase() {
    abstract fun embFilesDao(): EmbFilesDao

    abstract fun embFilesRecentDao(): EmbFilesRecentDao

    abstract fun mediaDao(): MediaDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the others. JvmField exposes the
         * property to Java as a plain static field.
         */
        @Volatile
        @JvmField
        var instance: EmbFilesDatabase? = null
    }
}
