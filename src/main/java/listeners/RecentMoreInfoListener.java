/*
 * A callback from the recent list that carries the tapped EmbFilesRecent, its row's ThumbnailView
 * and an int position.
 */
package listeners;

import space.priritor.database.EmbFilesRecent;
import space.priritor.view.ThumbnailView;

/**
 * Told when a recent file's more-info button is tapped, with the row's thumbnail and the entry's id.
 */
public interface RecentMoreInfoListener {
    void onRecentMoreInfoClicked(EmbFilesRecent recent, ThumbnailView thumbnail, int position);
}
