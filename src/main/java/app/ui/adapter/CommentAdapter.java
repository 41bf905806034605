/*
 * Binds the review screen's comment list; callers edit the list directly and then notify. One
 * position test picks between two row kinds: null entries use the loading layout, and real
 * comments use the comment layout with name, text, date and avatar.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.model.Comment;

import java.util.List;

import app.ads.AppUtils;
import app.core.UrlUtils;

/**
 * Comment rows; a null item is the loading row at the end of the list.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CommentClickListener {
    }

    public Context context;
    public List<Comment> items;
    public CommentClickListener listener;

    public CommentAdapter(Context context, List<Comment> items, CommentClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the null loading row and 1 a comment; onCreateViewHolder picks the
        // layout from the same numbers.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.item_loading : R.layout.item_comment, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough; views are looked up on
        // each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment c = items.get(position);
        // Loading rows have nothing to fill.
        if (c == null) return;
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.name)).setText(c.name);
        ((TextView) v.findViewById(R.id.comment)).setText(c.comment);
        ((TextView) v.findViewById(R.id.date)).setText(c.date);
        AppUtils.loadImage(context, (ImageView) v.findViewById(R.id.avatar), UrlUtils.userImageUrl(c.image));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
