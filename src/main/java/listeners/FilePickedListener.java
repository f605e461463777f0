/*
 * A one-method callback from the menu list to whoever shows it.
 */
package listeners;

/**
 * Told which row of the menu was tapped (its adapter position, -1 while the row is removed).
 */
public interface FilePickedListener {
    void onFilePicked(int position);
}
