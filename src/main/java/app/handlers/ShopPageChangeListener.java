package app.handlers;

import androidx.viewpager.widget.ViewPager;

import com.rallevik.hdtextureformcpe.ActivityShop;

/**
 * Keeps the shop's currentPage on the slide shown, so auto-scroll goes on from a swiped page.
 */
public class ShopPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ActivityShop activity;

    public ShopPageChangeListener(ActivityShop activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
    }
}
