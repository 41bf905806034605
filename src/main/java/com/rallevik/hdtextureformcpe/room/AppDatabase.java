/*
 * Room database over ContentItem and NotificationItem rows, shared as one lazily built instance
 * that exposes AppDao.
 */
package com.rallevik.hdtextureformcpe.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.model.ContentItem;
import app.shared.core.data.AppDao;
import com.rallevik.hdtextureformcpe.model.NotificationItem;

@Database(entities = {ContentItem.class, NotificationItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    public abstract AppDao appDao();

    // Synchronized so that concurrent first calls build only one database; the application context
    // keeps the singleton from holding an activity, and main-thread queries are permitted so DAO
    // calls can run from UI code.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
