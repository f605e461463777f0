/*
 * Removes one fixed entry from a menu list in place.
 */
package filters;

import java.util.List;

import space.priritor.pojo.FilePicker;

/**
 * Edits the menu once ads are off (the user has donated): its donate entry, the sixth (code 5),
 * goes.
 */
public final class AdsFilter {
    public static final int DONATE_POSITION = 5;

    private AdsFilter() {
    }

    public static void removeAds(List<FilePicker> list) {
        // A list of five or fewer entries is left unchanged. Each call drops whatever sits at
        // index 5 at that moment.
        if (list.size() > DONATE_POSITION) {
            list.remove(DONATE_POSITION);
        }
    }
}
