package io.element.android.x.di

import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app graph that the application creates at start. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    private val appGraph get() = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph

    @Test
    fun `the start-up migrations of the migration entry point run once`() = runTest {
        val presenter = appGraph.migrationEntryPoint().delegate as MigrationPresenter
        assertTrue(presenter.migrate() > 0)
        assertEquals(0, presenter.migrate())
    }
}
