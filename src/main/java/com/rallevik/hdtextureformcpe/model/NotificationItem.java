/*
 * Room row of the notification table with a title, text, image and created_at number; an id of 0
 * lets Room assign the next key on insert.
 */
package com.rallevik.hdtextureformcpe.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "notification")
public class NotificationItem implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String title = "";

    public String content = "";

    public String image = "";

    public long created_at;

}
