package com.brironex.core.database

import android.content.Context
import androidx.room.Room

object DatabaseModule {
    private var database: BrironexDatabase? = null
    private var owner: Context? = null

    /**
     * One database per application, so rows that SyncWorker updates reach the screens' flows.
     */
    @Synchronized
    fun provideDatabase(context: Context): BrironexDatabase {
        val app = context.applicationContext
        if (owner !== app) {
            database = Room.databaseBuilder(app, BrironexDatabase::class.java, "brironex.db").build()
            owner = app
        }
        return database!!
    }
}
