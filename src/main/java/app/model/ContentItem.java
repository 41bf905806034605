/*
 * Room row of the content table and the object passed between screens as a serializable intent
 * extra; its text fields start empty rather than null.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * image is a file name under uploads/news/.
 */
@Entity(tableName = "content")
public class ContentItem implements Serializable {

    @PrimaryKey
    public long id;

    public String title = "";

    public String description = "";

    public String image = "";

    public String url = "";

    public String topic_name = "";

    public String date = "";

    public long topic_id;

    public long total_view;

    public boolean locked;

}
