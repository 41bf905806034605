/*
 * Lists saved content from the local database with the shared content adapter, and shows the
 * no-saved text when nothing is saved. The view is built once in onCreateView, while the data is
 * loaded in onResume.
 */
package app.shared.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentItem;
import app.ui.adapter.ListContentAdapter;

import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.room.AppDatabase;

import java.util.List;

/**
 * The content items saved on the details screen, reread on every resume.
 */
public class SavedFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        empty = view.findViewById(R.id.txt_empty);
        // The empty text is set only once; onResume only switches its visibility.
        empty.setText(R.string.no_saved);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is read again and given a fresh adapter on each resume, so items saved or
        // removed on the details screen show after returning.
        List<ContentItem> items = AppDatabase.getInstance(getActivity()).appDao().getSavedContents();
        recyclerView.setAdapter(new ListContentAdapter(getActivity(), items));
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
