/*
 * Keeps the signed-in sessions in one SQLite table through Android's SQLiteOpenHelper; rows are
 * keyed by user id, carry a token and a position, and selectAll orders them by that position.
 */
package io.element.android.libraries.sessionstorage.impl.impl

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.element.android.libraries.sessionstorage.api.SessionData

/** The database of the app's sessions, in [context]'s storage: one row a signed-in user. */
class SessionDatabaseImpl(private val context: Context) : SQLiteOpenHelper(context, "session.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // userId is the primary key, so a second row for the same user is a conflict.
        db.execSQL("CREATE TABLE SessionData (userId TEXT NOT NULL PRIMARY KEY, accessToken TEXT NOT NULL, position INTEGER NOT NULL)")
    }

    /**
     * The helper is opened at version 1, so upgrade has no step to run.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** The stored sessions, oldest first. */
    fun selectAll(): List<SessionData> = readableDatabase.query(
        "SessionData", arrayOf("userId", "accessToken"), null, null, null, null, "position",
    ).use { c -> buildList { while (c.moveToNext()) add(SessionData(c.getString(0), c.getString(1))) } }

    fun insertOrReplace(session: SessionData, position: Int) {
        val values = ContentValues().apply {
            put("userId", session.userId)
            put("accessToken", session.accessToken)
            put("position", position)
        }
        // CONFLICT_REPLACE removes the row with the same userId and inserts this one, so a
        // re-added session takes the new token and position.
        writableDatabase.insertWithOnConflict("SessionData", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(userId: String) {
        // The id is bound as an argument, not spliced into the SQL; an unknown id deletes no row.
        writableDatabase.delete("SessionData", "userId = ?", arrayOf(userId))
    }
}
