/*
 * ViewPager adapter that shows one page per shop item, with its title, description and image
 * resource. Each page view is inflated, added to the container and returned as the page key. It is
 * later matched and removed by identity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.model.ShopItem;

public class ShopPagerAdapter extends PagerAdapter {
    public ShopItem[] items;
    public LayoutInflater inflater;

    public ShopPagerAdapter(Context context, ShopItem[] items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the inflated view itself. The cast requires the item_viewpager root to
        // be a ConstraintLayout, or a ClassCastException is thrown.
        return view == ((ConstraintLayout) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, because PagerAdapter expects instantiateItem to add the view
        // to the container itself, as done below.
        View itemView = inflater.inflate(R.layout.item_viewpager, container, false);
        TextView title = itemView.findViewById(R.id.label_title);
        TextView description = itemView.findViewById(R.id.label_description);
        ImageView background = itemView.findViewById(R.id.imageViewMain);

        title.setText(items[position].getTitle());
        description.setText(items[position].getDescription());
        // getImage must return a drawable resource id.
        background.setImageResource(items[position].getImage());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added. The same ConstraintLayout root
        // requirement applies here.
        container.removeView((ConstraintLayout) object);
    }
}
