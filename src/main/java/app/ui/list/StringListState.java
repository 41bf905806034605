package app.ui.list;

import java.util.ArrayList;

// Type token describing a list of strings.
public class StringListState extends b.i.f.e0.a<ArrayList<String>> {

    /**
     * The owner argument is not stored; the subclass only fixes ArrayList<String> as its generic
     * supertype.
     */
    public StringListState(StringListOwner owner) {
        super();
    }

}
