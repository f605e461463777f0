/*
 * A callback that a gallery grid uses to hand the tapped Media to its owner.
 */
package listeners;

import space.priritor.database.Media;

/**
 * Told when an image of the gallery grid is tapped.
 */
public interface MediaClickedListener {
    void onMediaClicked(Media media);
}
