/*
 * Checks EmbFilesStore's three DAOs on the test application's store and reads each result with
 * first(), which takes one emission of the flow and then stops collecting. resetApp runs after
 * every test.
 */
package space.priritor

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import space.priritor.database.EmbFilesDetails
import space.priritor.database.EmbFilesRecent
import space.priritor.database.EmbFilesStore
import space.priritor.database.Media

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val store = EmbFilesStore(RuntimeEnvironment.getApplication())

    @After
    fun closeDatabase() = resetApp()

    /**
     * Only the name and date vary, and the path is built from the name, so deleteByFilePath can
     * target a single row.
     */
    private fun recent(name: String, date: Long) = EmbFilesRecent(0, name, "dst", date, 10, "/d/$name.dst")

    @Test
    fun recentFilesComeBackNewestFirstAndAreDeleted() = runBlocking {
        // Inserted out of order, so the newest-first order has to come from the query and not from
        // insertion.
        store.embFilesRecentDao.insert(recent("old", 1_000), recent("new", 3_000), recent("mid", 2_000))
        val rows = store.recentFlow.first()
        assertEquals(listOf("new", "mid", "old"), rows.map { it.name })

        store.embFilesRecentDao.deleteByFilePath("/d/mid.dst")
        // The id is read back from the stored row because each row was inserted with 0.
        store.embFilesRecentDao.deleteById(rows.first { it.name == "new" }.id)
        assertEquals(listOf("old"), store.recentFlow.first().map { it.name })

        store.embFilesRecentDao.deleteAll()
        assertEquals(0, store.recentFlow.first().size)
    }

    @Test
    fun detailsAndMediaGoInAndComeBack() = runBlocking {
        val details = EmbFilesDetails(0, "rose", "exp", 5_000, 321, "/d/rose.exp")
        store.embFilesDao.insert(details)
        store.mediaDao.insert(Media(0, "/p/IMG_1.jpg", 7_000))
        // The stored details must compare equal to the inserted object, id included.
        assertEquals(listOf(details), store.detailsFlow.first())
        assertEquals("/p/IMG_1.jpg", store.mediaFlow.first().single().filePath)

        store.embFilesDao.deleteByFilePath("/d/rose.exp")
        store.mediaDao.deleteAll()
        // Summing both sizes asserts in one check that both tables are empty.
        assertEquals(0, store.detailsFlow.first().size + store.mediaFlow.first().size)
    }
}
