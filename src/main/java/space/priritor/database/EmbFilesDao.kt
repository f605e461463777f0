/*
 * Declares data access for the EmbFilesDetails table. EmbFilesDao_Impl implements it with Room's
 * coroutine helpers.
 */
package space.priritor.database

import kotlinx.coroutines.flow.Flow

/**
 * Write methods suspend. getAll yields rows ordered by date, newest first.
 */
interface EmbFilesDao {
    suspend fun insert(vararg files: EmbFilesDetails)

    suspend fun deleteByFilePath(filePath: String?)

    suspend fun deleteAll()

    fun getAll(): Flow<List<EmbFilesDetails>>
}
