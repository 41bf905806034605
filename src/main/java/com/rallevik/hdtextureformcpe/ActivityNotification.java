/*
 * Shows every notification saved in the local Room database as a two-line list. They are read once
 * in onCreate, so items stored while the screen is open do not appear until the activity is
 * created again.
 */
package com.rallevik.hdtextureformcpe;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

import com.rallevik.hdtextureformcpe.model.NotificationItem;
import com.rallevik.hdtextureformcpe.room.AppDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityNotification extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        AppUtils.applyWindowStyle(this);
        List<Map<String, String>> rows = new ArrayList<>();
        for (NotificationItem item : AppDatabase.getInstance(this).appDao().getNotifications()) {
            Map<String, String> row = new HashMap<>();
            row.put("title", item.title);
            row.put("content", item.content);
            rows.add(row);
        }
        ListView list = findViewById(R.id.list_notification);
        // Keys and view ids pair by index, so "title" fills text1 and "content" fills text2;
        // SimpleAdapter shows a null field as empty text.
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
