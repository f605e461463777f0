/*
 * Reacts to category changes for its MainContainer owner. The gallery category starts
 * owner.setupMedia and the on-device category starts owner.setupEmbFiles, each launched in the
 * owner's lifecycle scope once it is started, and the resulting Job is stored on the owner. Any
 * other category cancels both jobs.
 */
package space.priritor.ui;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Objects;

import space.priritor.R;

import kotlinx.coroutines.Job;

public final class CategoryObserver implements Observer<String> {

    public final MainContainer owner;

    public CategoryObserver(MainContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String category) {
        // Objects.equals lets a null category fall through to the cancelling branch without
        // throwing.
        if (Objects.equals(category, owner.getString(R.string.gallery))) {
            owner.mediaCache = LifecycleOwnerKt.getLifecycleScope(owner)
                    .launchWhenStarted(owner.setupMedia);
        } else if (Objects.equals(category, owner.getString(R.string.onThisDevice))) {
            owner.thumbnailCache = LifecycleOwnerKt.getLifecycleScope(owner)
                    .launchWhenStarted(owner.setupEmbFiles);
        } else {
            Job mediaCache = owner.mediaCache;
            mediaCache.cancel(null);
            Job thumbnailCache = owner.thumbnailCache;
            if (thumbnailCache != null) {
                thumbnailCache.cancel(null);
            }
        }
    }
}
