package space.priritor.ui;

import androidx.lifecycle.Observer;
import androidx.lifecycle.q;

import java.util.Objects;

import space.priritor.R;

import jobs.LoadJob;

/**
 * Starts or cancels the owner's load jobs when the selected category changes.
 */
public final class CategoryObserver implements Observer<String> {

    public final MainContainer owner;

    public CategoryObserver(MainContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String category) {
        MainContainer owner = this.owner;
        // Categories are matched against localized strings. A null or unmatched value falls
        // through to the cancel branch.
        if (Objects.equals(category, owner.getString(R.string.gallery))) {
            owner.mediaCache = (LoadJob) q.c(owner)
                    .f(new MainContainer$setupData$1$1(owner, null));
        } else if (Objects.equals(category, owner.getString(R.string.onThisDevice))) {
            owner.thumbnailCache = (LoadJob) q.c(owner)
                    .f(new MainContainer$setupData$1$2(owner, null));
        } else {
            // Any other category cancels both jobs. thumbnailCache may never have been started,
            // hence its null check.
            LoadJob mediaCache = owner.mediaCache;
            mediaCache.cancel(null);
            LoadJob thumbnailCache = owner.thumbnailCache;
            if (thumbnailCache != null) {
                thumbnailCache.cancel(null);
            }
        }
    }
}
