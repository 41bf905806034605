/*
 * View holder for a list row that holds a native ad, exposing the frame that the ad view is placed
 * into.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdtextureformcpe.R;

public class NativeAdHolder extends RecyclerView.ViewHolder {

    public FrameLayout adContainer;

    public NativeAdHolder(@NonNull View itemView) {
        super(itemView);

        // Stays null if the inflated row has no view with this id.
        adContainer = itemView.findViewById(R.id.applovin_native_ad_container);
    }
}
