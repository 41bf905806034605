/*
 * Room queries for two tables: incoming notifications and the content items the user saved.
 */
package app.shared.core.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.ContentItem;
import com.rallevik.hdtextureformcpe.model.NotificationItem;

import java.util.List;

@Dao
public interface AppDao {

    @Query("SELECT COUNT(*) FROM notification")
    int getCount();

    @Insert
    void insertNotification(NotificationItem item);

    /**
     * Newest first by created_at; rows with the same time fall back to the higher id first.
     */
    @Query("SELECT * FROM notification ORDER BY created_at DESC, id DESC")
    List<NotificationItem> getNotifications();

    /**
     * REPLACE makes saving an id that is already saved overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveContent(ContentItem item);

    @Query("DELETE FROM content WHERE id = :id")
    void deleteContent(long id);

    @Query("SELECT * FROM content")
    List<ContentItem> getSavedContents();

    @Query("SELECT * FROM content WHERE id = :id")
    ContentItem getSavedContent(long id);
}
