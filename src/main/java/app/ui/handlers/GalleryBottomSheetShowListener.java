/*
 * When the gallery sheet's dialog is shown, this wires the delete-item, delete-all and share
 * buttons. Each button gets a listener that acts on the given media and dismisses this dialog. The
 * binding is read at show time, so it must exist by then.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import java.util.Objects;

import space.priritor.database.Media;
import space.priritor.ui.GallaryBottomSheet;

public final class GalleryBottomSheetShowListener
        implements DialogInterface.OnShowListener {
    public final GallaryBottomSheet sheet;
    public final Media media ;

    public GalleryBottomSheetShowListener(GallaryBottomSheet sheet, Media media) {
        super();
        this.sheet = sheet;
        this.media = media ;
    }
    @Override
    public final void onShow(DialogInterface dialog) {
        // Each line re-reads the binding and throws NullPointerException if it is null, before
        // that button gets a listener.
        Objects.requireNonNull(sheet.getBinding()).deleteItem.setOnClickListener(new DeleteMediaClickListener(sheet, media, dialog));
        Objects.requireNonNull(sheet.getBinding()).deleteAll.setOnClickListener(new DeleteFolderClickListener(sheet, media, dialog));
        Objects.requireNonNull(sheet.getBinding()).share.setOnClickListener(new ShareMediaClickListener(media, sheet, dialog));
    }
}
