/*
 * Declares how recent design-file rows are inserted, several per call, deleted by id, by path or
 * all at once, and watched as a Flow.
 */
package space.priritor.database

import kotlinx.coroutines.flow.Flow

/**
 * Write methods suspend. getAll yields rows ordered by date, newest first.
 */
interface EmbFilesRecentDao {
    suspend fun insert(vararg recents: EmbFilesRecent)

    suspend fun deleteById(id: Int)

    suspend fun deleteByFilePath(filePath: String?)

    suspend fun deleteAll()

    fun getAll(): Flow<List<EmbFilesRecent>>
}
