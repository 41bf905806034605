/*
 * Edits four stored settings: the notification ringtone, the image-cache switch, the theme index
 * and the text size. Each is written to PrefsStore's SharedPreferences as soon as its control
 * changes. Reads go through PrefsStore getters, while writes use prefs.prefs directly under the
 * SETTINGS_* keys. The ringtone comes from the system picker and is saved in onActivityResult.
 */
package com.rallevik.hdtextureformcpe;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;
import app.core.PrefsStore;

public class ActivitySettings extends AppCompatActivity {
    public PrefsStore prefs;
    public TextView tvRingtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = new PrefsStore(this);
        AppUtils.applyWindowStyle(this);

        tvRingtone = findViewById(R.id.tv_ringtone);
        // Shows the stored URI string itself, not a ringtone title.
        tvRingtone.setText(prefs.getRingtoneUri());
        // Passing the stored URI as EXTRA_RINGTONE_EXISTING_URI preselects it in the picker.
        findViewById(R.id.btn_ringtone).setOnClickListener(v -> startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(prefs.getRingtoneUri())), 1));

        Switch swCache = findViewById(R.id.sw_img_cache);
        swCache.setChecked(prefs.isImageCacheEnabled());
        swCache.setOnCheckedChangeListener((b, checked) -> prefs.prefs.edit().putBoolean("SETTINGS_IMG_CACHE", checked).apply());

        RadioGroup rgTheme = findViewById(R.id.rg_theme);
        ((RadioButton) rgTheme.getChildAt(prefs.getTheme())).setChecked(true);
        rgTheme.setOnCheckedChangeListener((g, id) -> {
            // Saves the checked button's position, the same index read back above.
            prefs.prefs.edit().putInt("SETTINGS_THEME", g.indexOfChild(g.findViewById(id))).apply();
            // The window style is re-applied immediately after the new theme is saved.
            AppUtils.applyWindowStyle(this);
        });

        RadioGroup rgText = findViewById(R.id.rg_text);
        for (int i = 0; i < rgText.getChildCount(); i++) {
            RadioButton button = (RadioButton) rgText.getChildAt(i);
            // Each button is labelled with the size number itself, and the one whose text equals
            // the stored size is checked; for example, a stored 16 checks the button reading "16".
            button.setChecked(button.getText().toString().equals("" + prefs.getTextSize()));
        }
        // The label is parsed back to an int, so every text-size label must be a plain integer or
        // parseInt throws.
        rgText.setOnCheckedChangeListener((g, id) -> prefs.prefs.edit()
                .putInt("SETTINGS_TEXT", Integer.parseInt(((RadioButton) g.findViewById(id)).getText().toString())).apply());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        // no uri: the silent choice
        prefs.prefs.edit().putString("SETTINGS_RINGTONE", uri == null ? "" : uri.toString()).apply();
        tvRingtone.setText(prefs.getRingtoneUri());
    }
}
