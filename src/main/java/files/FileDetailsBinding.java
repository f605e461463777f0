/*
 * Inflates one file row and finds its seven views right away, so an adapter can keep the binding
 * per row and skip later lookups.
 */
package files;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import space.priritor.R;
import space.priritor.view.EmbTextView;
import space.priritor.view.ThumbnailView;

/**
 * Views of file_details, one row of the recent and on-device file lists.
 */
public final class FileDetailsBinding {
    public final View root;
    public final EmbTextView title;
    public final TextView ext;
    public final TextView size;
    public final TextView date;
    public final ImageView moreInfo;
    public final LinearLayout basicInfo;
    /**
     * This is a ThumbnailView rather than a plain ImageView. RecentMoreInfoListener hands this
     * type to its receiver along with the tapped entry.
     */
    public final ThumbnailView thumbnailView;

    private FileDetailsBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.ext = root.findViewById(R.id.ext);
        this.size = root.findViewById(R.id.size);
        this.date = root.findViewById(R.id.date);
        this.moreInfo = root.findViewById(R.id.more_info);
        this.basicInfo = root.findViewById(R.id.basic_info);
        this.thumbnailView = root.findViewById(R.id.thumbnailView);
    }

    /**
     * With attachToParent true, inflate returns parent, so root and every lookup then use parent
     * instead of the row.
     */
    public static FileDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FileDetailsBinding(inflater.inflate(R.layout.file_details, parent, attachToParent));
    }
}
