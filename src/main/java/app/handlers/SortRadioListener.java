/*
 * Makes two sort radio groups act as one. A check in either group clears the other, and the sort
 * value mapped to the checked id is written to the search filter.
 */
package app.handlers;

import android.view.View;
import android.widget.RadioGroup;

import com.rallevik.hdtextureformcpe.ActivityFilterSearch;
import com.rallevik.hdtextureformcpe.R;

public class SortRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityFilterSearch activity;

    public SortRadioListener(ActivityFilterSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // NO_ID means the group was cleared, so no sort is set.
        if (id == View.NO_ID) {
            return;
        }
        int groupId = radioGroup.getId();
        if (groupId == R.id.rg_sort_1) {
            // Detaching first keeps clearCheck from calling back into this listener. It is then
            // set back to activity.sortListener. The same steps apply in the branch below.
            activity.rgSort2.setOnCheckedChangeListener(null);
            activity.rgSort2.clearCheck();
            activity.rgSort2.setOnCheckedChangeListener(activity.sortListener);
        } else if (groupId == R.id.rg_sort_2) {
            activity.rgSort1.setOnCheckedChangeListener(null);
            activity.rgSort1.clearCheck();
            activity.rgSort1.setOnCheckedChangeListener(activity.sortListener);
        }
        // sortValues maps each radio button id to its sort key.
        activity.searchFilter.sort_by = activity.sortValues.get(id);
    }
}
