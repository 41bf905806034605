package app.shared.core.fragments;

/**
 * The topics as a one-column list; a tap opens the search for the topic.
 */
public class CategoriesFragment extends HomeFragment {
    public CategoriesFragment() {
        columns = 1;
    }
}
