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

    /**
     * Buttons are wired only once the dialog is showing, so each listener receives this dialog and
     * can dismiss it after acting.
     */
    @Override
    public final void onShow(final DialogInterface dialog) {
        OnDeviceBottomSheet this0 = sheet;
        EmbFilesDetails eR = details;

        int i = OnDeviceBottomSheet.DEFAULT_INDEX;

        Intrinsics.checkNotNullParameter(this0, "this$0");
        Intrinsics.checkNotNullParameter(eR, "$eR");

        DeviceSheetBinding binding = this0.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.addToGallery.setOnClickListener(
            new DialogActionListener(this0, dialog, 1)
        );

        DeviceSheetBinding binding1 = this0.getBinding();
        Intrinsics.checkNotNull(binding1);
        // Open and share also capture the file details; share builds the file it sends from them.
        binding1.open.setOnClickListener(
            new OpenDrawClickListener(this0, eR, dialog)
        );

        DeviceSheetBinding binding2 = this0.getBinding();
        Intrinsics.checkNotNull(binding2);
        binding2.share.setOnClickListener(
            new ShareClickListener(eR, this0, dialog)
        );
    }

    public DialogShowListener(final OnDeviceBottomSheet sheet,
                              final EmbFilesDetails details) {
        this.sheet = sheet;
        this.details = details;
    }
}
