/*
 * Wires the add-to-gallery, open and share buttons of a device bottom sheet when its dialog is
 * shown, giving each a click listener built from the sheet and the shown dialog, plus the stored
 * file details for open and share.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import app.adapters.DialogActionListener;
import databinding.DeviceSheetBinding;

import space.priritor.database.EmbFilesDetails;
import space.priritor.ui.OnDeviceBottomSheet;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final OnDeviceBottomSheet sheet;

    public final EmbFilesDetails details;

    @Override
    public final void onShow(final DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        Intrinsics.checkNotNullParameter(details, "$details");

        // The binding is read at show time rather than at construction; checkNotNull throws if the
        // sheet has none at that moment.
        DeviceSheetBinding binding = sheet.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.addToGallery.setOnClickListener(
            new DialogActionListener(sheet, dialog, 1)
        );

        binding.open.setOnClickListener(
            new OpenDrawClickListener(sheet, details, dialog)
        );

        binding.share.setOnClickListener(
            new ShareClickListener(details, sheet, dialog)
        );
    }

    public DialogShowListener(final OnDeviceBottomSheet sheet,
                              final EmbFilesDetails details) {
        this.sheet = sheet;
        this.details = details;
    }
}
