/*
 * Shows one content item: title, description, image, save state, a lock cover and related items.
 * The item arrives as a serialized intent extra and is shown at once; a successful details request
 * then replaces it with the server's copy and also brings the related list. Saving goes through
 * the Room DAO, and the save button label is recomputed from the database each time the item is
 * shown. Unlocking runs through a rewarded ad whose loading is handed to RewardedLoadListener,
 * while the static current field lets unlockContent reach the screen in front.
 */
package com.rallevik.hdtextureformcpe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsHelper;
import app.ads.AppUtils;
import app.ads.RewardedLoadListener;
import app.core.UrlUtils;
import app.handlers.DetailsCloseClickListener;
import app.handlers.DetailsDialogClickListener;
import app.handlers.DetailsDismissClickListener;
import app.handlers.ShowRelatedTask;
import app.model.ContentItem;
import app.shared.core.data.AppDao;
import app.ui.adapter.ListContentAdapter;
import common.ads.consent.prefs.util.ConsentPrefs;

import com.rallevik.hdtextureformcpe.connection.RestAdapter;
import com.rallevik.hdtextureformcpe.connection.response.ResponseContentDetails;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.room.AppDatabase;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityContentDetails extends AppCompatActivity {

    /**
     * The details screen in front, whose item unlockContent() unlocks.
     */
    public static ActivityContentDetails current;
    /**
     * A successful details reply replaces this item; every button handler reads it when clicked,
     * so the handlers act on the newest copy.
     */
    public ContentItem item;
    public AppDao dao;
    public ListContentAdapter listContentAdapter;
    public RecyclerView rvRelated;
    public Button btnSave;

    /**
     * Opens the item after an interstitial; premium users go straight there.
     */
    public static void launch(Activity activity, ContentItem item) {
        Intent intent = new Intent(activity, ActivityContentDetails.class);
        // ContentItem is Serializable, so the whole item travels in the intent and onCreate reads
        // it back with getSerializableExtra.
        intent.putExtra("content", item);
        AdsHelper.showInterstitial(activity, intent);
    }

    public static void unlockContent() {
        // Does nothing when no details screen is registered, for example after the last one was
        // destroyed.
        if (current != null) current.setLocked(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_details);
        item = (ContentItem) getIntent().getSerializableExtra("content");
        // The DAO must exist before showItem, which looks up the saved state.
        dao = AppDatabase.getInstance(this).appDao();

        rvRelated = findViewById(R.id.rv_related);
        rvRelated.setLayoutManager(new LinearLayoutManager(this));
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(v -> toggleSave());
        findViewById(R.id.btn_reviews).setOnClickListener(v -> ActivityReview.launch(this, item));
        findViewById(R.id.btn_unlock).setOnClickListener(v -> showLockDialog());
        findViewById(R.id.btn_download).setOnClickListener(v -> AppUtils.openUrl(this, item.url, false));
        findViewById(R.id.img_content).setOnClickListener(v -> showImageDialog());
        ((TextView) findViewById(R.id.txt_description)).setTextSize(MyApplication.getInstance().prefs.getTextSize());

        // unlockNumber is 0 once a rewarded ad was watched since the main screen was created.
        setLocked(item.locked && !BillingUtils.isPremiumUser(this)
                && getSharedPreferences("prefUnlock", MODE_PRIVATE).getInt("unlockNumber", 1) > 0);
        // Shows the intent's copy right away, so the screen is filled before the network reply
        // arrives.
        showItem();
        AdsHelper.loadNativeAd(this);

        RestAdapter.createAPI().getContentDetails(item.id).enqueue(new Callback<ResponseContentDetails>() {
            @Override
            public void onResponse(Call<ResponseContentDetails> call, Response<ResponseContentDetails> response) {
                ResponseContentDetails resp = response.body();
                if (resp != null && "success".equals(resp.status)) {
                    // A successful reply replaces the item and builds the related list, which has
                    // its own ad rows.
                    item = resp.content;
                    showItem();
                    listContentAdapter = new ListContentAdapter(ActivityContentDetails.this, resp.related);
                    rvRelated.setAdapter(listContentAdapter);
                }
                // Posted to the related list in both outcomes, so ShowRelatedTask runs on the main
                // thread after the reply is handled, whether it failed or not.
                rvRelated.post(new ShowRelatedTask(ActivityContentDetails.this));
            }

            @Override
            public void onFailure(Call<ResponseContentDetails> call, Throwable t) {
                rvRelated.post(new ShowRelatedTask(ActivityContentDetails.this));
            }
        });
        AppUtils.applyWindowStyle(this);
        MyApplication.getInstance().logClassEvent(getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume, so the screen most recently brought to the front is the one
        // unlockContent reaches.
        current = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so destroying an older screen does not unregister
        // a newer one.
        if (current == this) current = null;
        super.onDestroy();
    }

    public void showItem() {
        ((TextView) findViewById(R.id.txt_title)).setText(item.title);
        ((TextView) findViewById(R.id.txt_description)).setText(item.description);
        AppUtils.loadImage(this, findViewById(R.id.img_content), UrlUtils.newsImageUrl(item.image));
        // A null lookup means the item is not in the saved table.
        btnSave.setText(dao.getSavedContent(item.id) == null ? R.string.details_save : R.string.details_saved);
    }

    public void setLocked(boolean locked) {
        // The lock cover and the download button are never visible together.
        findViewById(R.id.lyt_locked).setVisibility(locked ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_download).setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    public void toggleSave() {
        if (dao.getSavedContent(item.id) == null) {
            dao.saveContent(item);
            showItem();
        } else {
            // Saving happens at once, while removal asks for confirmation first; the action button
            // removes the row and refreshes the label.
            Dialog dialog = showDialog(R.string.details_unsave_text, R.string.details_remove, v -> {
                dao.deleteContent(item.id);
                showItem();
            });
            // Cancel on the remove dialog gets its own listener, set after showDialog has already
            // shown the dialog.
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DetailsDismissClickListener(this, dialog));
        }
    }

    public void showLockDialog() {
        Dialog dialog = showDialog(R.string.details_locked_text, R.string.details_watch_ad, v -> watchAd());
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DetailsCloseClickListener(this, dialog));
    }

    public void showImageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(this);
        AppUtils.loadImage(this, image, UrlUtils.newsImageUrl(item.image));
        image.setOnClickListener(new DetailsDialogClickListener(this, dialog));
        dialog.setContentView(image);
        dialog.show();
    }

    public Dialog showDialog(int message, int action, View.OnClickListener onAction) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_details);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        Button button = dialog.findViewById(R.id.btn_action);
        button.setText(action);
        // The dialog closes first, then the caller's action runs with the clicked view.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            onAction.onClick(v);
        });
        dialog.show();
        return dialog;
    }

    public void watchAd() {
        // A cancellable HUD is shown while the rewarded ad loads; it is passed to
        // RewardedLoadListener along with this activity and the item.
        KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading_ads))
                .setCancellable(true)
                .setDimAmount(0.5f)
                .show();
        AdRequest.Builder builder = new AdRequest.Builder();
        // With non-personalized consent, the npa extra set to 1 asks AdMob for non-personalized
        // ads only.
        if (ConsentPrefs.getConsentStatus(this).equals(ConsentStatus.NON_PERSONALIZED)) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        RewardedAd.load(this, getString(R.string.rewardID_admob), builder.build(), new RewardedLoadListener(hud, this, null, item));
    }
}
