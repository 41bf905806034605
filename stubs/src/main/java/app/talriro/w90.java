// Stand-in for the Google Mobile Ads SDK's internal native ad: the ad AdLoader hands back; c is its icon.
package app.talriro;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public class w90 extends NativeAd {
    public Icon c = new Icon(new ColorDrawable(Color.rgb(66, 133, 244)));
    private final String adUnitId;
    private final Drawable mainImage = new ColorDrawable(Color.LTGRAY);

    public w90(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() { return "Test Ad"; }
    public String getBody() { return "Ad unit " + adUnitId; }
    public String getCallToAction() { return "Open"; }
    public MediaContent getMediaContent() { return () -> mainImage; }
    public void destroy() { c = null; }

    public static class Icon extends NativeAd.Image {
        public final Drawable b_4;

        public Icon(Drawable drawable) {
            b_4 = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return b_4;
        }
    }
}
