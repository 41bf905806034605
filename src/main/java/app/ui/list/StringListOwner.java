package app.ui.list;

// The owner handed to the string-list type tokens; they keep nothing from it.
public interface StringListOwner {
}
