/*
 * Builds one process-wide Room database over the four entity tables and hands out its AppDao;
 * getDatabase creates it lazily with double-checked locking on the companion.
 */
package com.example.misdocu.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.example.misdocu.models.CalendarEvent
import com.example.misdocu.models.Group
import com.example.misdocu.models.KanbanColumn
import com.example.misdocu.models.KanbanTask

@Database(
    entities = [Group::class, KanbanTask::class, CalendarEvent::class, KanbanColumn::class],
    version = 5,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun appDao(): AppDao

    companion object {
        /**
         * Makes a write by one thread visible to others that read it outside the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so a thread that waited uses the instance built
                // before it.
                INSTANCE?.let { return it }
                // The application context keeps the singleton from holding an activity;
                // destructive fallback drops and recreates tables when the version changes without
                // a migration, losing stored data.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                instance
            }
        }
    }
}
