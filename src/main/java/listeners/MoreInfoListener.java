/*
 * A callback that passes on the EmbFilesDetails row whose more-info button was tapped.
 */
package listeners;

import space.priritor.database.EmbFilesDetails;

/**
 * Told when a file's more-info button is tapped in the on-device list.
 */
public interface MoreInfoListener {
    void onMoreInfoClicked(EmbFilesDetails details);
}
