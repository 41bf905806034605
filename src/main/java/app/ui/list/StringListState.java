package app.ui.list;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Type token describing a list of strings.
public class StringListState extends TypeToken<ArrayList<String>> {

    /**
     * The owner argument is not stored; the subclass only fixes ArrayList<String> as its generic
     * supertype.
     */
    public StringListState(StringListOwner owner) {
        super();
    }

}
