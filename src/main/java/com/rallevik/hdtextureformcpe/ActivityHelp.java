/*
 * Help screen. launch starts it from any Context with no extras, and onCreate fills the shared
 * single-text layout with the help string, applying window styling after inflation just as the FAQ
 * screen does.
 */
package com.rallevik.hdtextureformcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

public class ActivityHelp extends AppCompatActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityHelp.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        AppUtils.applyWindowStyle(this);
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.help_text);
    }
}
