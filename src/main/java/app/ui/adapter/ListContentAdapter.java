/*
 * Shows content items with ad rows mixed in, and maps between list positions and item indices.
 * Whether ads appear is fixed from the premium status when the adapter is built, so a change only
 * shows through a new adapter. Content rows load their image through AppUtils and open the details
 * screen on tap; ad rows ask AdsHelper to fill their container on each bind.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsHelper;
import app.ads.AppUtils;
import app.core.UrlUtils;
import app.model.ContentItem;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;

import java.util.List;

/**
 * Content rows; a tap opens the details. Non-premium users get a native ad row after every
 * AD_INTERVAL items.
 */
public class ListContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int AD_INTERVAL = 6;
    public final Activity activity;
    public List<ContentItem> items;
    public final boolean ads;

    public ListContentAdapter(Activity activity, List<ContentItem> items) {
        this.activity = activity;
        this.items = items;
        ads = !BillingUtils.isPremiumUser(activity);
    }

    @Override
    public int getItemCount() {
        // One ad for each full group of six items: 13 items give 13 + 2 = 15 rows, and 12 items
        // give 14 rows, the last of them an ad.
        return items.size() + (ads ? items.size() / AD_INTERVAL : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every seventh position, counting from 0, is an ad: positions 6, 13, 20 and so on.
        return ads && position % (AD_INTERVAL + 1) == AD_INTERVAL ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new NativeAdHolder(inflater.inflate(R.layout.item_native_ad, parent, false));
        }
        return new ContentHolder(inflater.inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ContentHolder)) {
            AdsHelper.loadNativeAd(activity, ((NativeAdHolder) holder).adContainer);
            return;
        }
        // The ads before this position are taken away: position 8 has one ad before it, so it
        // shows item 7, and position 14 shows item 12.
        ContentItem item = items.get(position - (ads ? position / (AD_INTERVAL + 1) : 0));
        ContentHolder h = (ContentHolder) holder;
        h.title.setText(item.title);
        h.topic.setText(item.topic_name);
        AppUtils.loadImage(activity, h.image, UrlUtils.newsImageUrl(item.image));
        h.parent.setOnClickListener(v -> ActivityContentDetails.launch(activity, item));
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView title, topic;
        public ImageView image;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.lyt_parent);
            title = itemView.findViewById(R.id.title);
            topic = itemView.findViewById(R.id.topic);
            image = itemView.findViewById(R.id.image);
        }
    }
}
