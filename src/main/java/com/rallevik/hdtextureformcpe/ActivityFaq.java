/*
 * Fills the shared single-text layout with the FAQ string and applies the app's window styling
 * once the layout has been inflated.
 */
package com.rallevik.hdtextureformcpe;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

public class ActivityFaq extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The help screen uses this same activity_text layout; only the string set into tv_text
        // differs.
        setContentView(R.layout.activity_text);
        AppUtils.applyWindowStyle(this);
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.faq_text);
    }
}
