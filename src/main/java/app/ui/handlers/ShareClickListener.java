/*
 * Shares the sheet's embroidery pattern with another app. On click it writes the pattern to a
 * cached file named from the details' name and extension and exposes it as a FileProvider content
 * URI. It then sends that URI through a chooser, with a MIME type built from the extension, and
 * dismisses the dialog. Read access is granted to the matching activities before the chooser
 * starts.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Locale;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;
import space.priritor.ui.OnDeviceBottomSheet;
import space.priritor.utilities.UtilitsKt;

public final class ShareClickListener implements View.OnClickListener {

    public final EmbFilesDetails details;

    public final OnDeviceBottomSheet sheet;

    public final DialogInterface dialog;

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(details, "$details");
        Intrinsics.checkNotNullParameter(sheet, "this$0");

        // validateName builds the cache file name from name and extension; name and ext are each
        // required non-null further down and throw if missing.
        String fileName = UtilitsKt.validateName(details.name, String.valueOf(
            details.ext
        ));
        String name = details.name;
        Intrinsics.checkNotNull(name);
        Context context = sheet.requireContext();
        File file = UtilitsKt.createCachedEmbroideryFile(fileName, name,
            sheet.getEmbPattern(), context
        );

        Intrinsics.checkNotNull(file);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, UtilitsKt.FILE_PROVIDER_AUTHORITY, file);

        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);

        String ext = details.ext;
        Intrinsics.checkNotNull(ext);
        // Locale.ROOT keeps the case mapping independent of the device language, so ext "DST"
        // always yields type "application/x-dst".
        String lowerCase = ext.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)"
        );

        shareIntent.setDataAndType(uri, "application/x-" + lowerCase);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Iterable<ResolveInfo> resInfoList = context
            .getPackageManager()
            .queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            );

        Intrinsics.checkNotNullExpressionValue(resInfoList,
            "c!!.packageManager.query…LT_ONLY\n                )"
        );

        // Besides the flag on the intent, each package of an activity found by the
        // MATCH_DEFAULT_ONLY query gets an explicit read grant, so the app picked from the chooser
        // can open the URI.
        for (ResolveInfo info : resInfoList) {
            context.grantUriPermission(
                info.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
        }

        sheet.startActivity(Intent.createChooser(shareIntent,
            sheet.getString(R.string.share_va)
        ));

        dialog.dismiss();
    }

    public ShareClickListener(EmbFilesDetails details,
                              OnDeviceBottomSheet sheet,
                              DialogInterface dialog) {
        this.details = details;
        this.sheet = sheet;
        this.dialog = dialog;
    }

}
