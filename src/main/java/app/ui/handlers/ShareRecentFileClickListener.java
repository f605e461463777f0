package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import embroidery.EmbPattern;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import space.priritor.R;
import space.priritor.database.EmbFilesRecent;
import space.priritor.ui.RecentBottomSheet;
import space.priritor.utilities.UtilitsKt;

/**
 * Shares the recent file from its bottom sheet through the system chooser.
 */
public final class ShareRecentFileClickListener implements View.OnClickListener {
  public final EmbFilesRecent embFilesRecent;

  public final RecentBottomSheet recentBottomSheet;

  public final DialogInterface dialog;

  public final EmbPattern pattern;

  public ShareRecentFileClickListener(EmbFilesRecent embFilesRecent, RecentBottomSheet recentBottomSheet, DialogInterface dialog, EmbPattern pattern) {
    this.embFilesRecent = embFilesRecent;
    this.recentBottomSheet = recentBottomSheet;
    this.dialog = dialog;
    this.pattern = pattern;
  }

  @Override
  public final void onClick(View view) {
    // A null type becomes the text "null" here; the requireNonNull on type only runs after the
    // file is made.
    String fileName = UtilitsKt.validateName(embFilesRecent.name, String.valueOf(embFilesRecent.ext));
    String name = Objects.requireNonNull(embFilesRecent.name);
    // The file is written from the pattern the sheet shows, not read from the entry's path.
    Context context = recentBottomSheet.requireContext();
    File file = UtilitsKt.createCachedEmbroideryFile(fileName, name, pattern, context);
    Uri uri = FileProvider.getUriForFile(context, UtilitsKt.FILE_PROVIDER_AUTHORITY, Objects.requireNonNull(file));
    Intent intent = new Intent();
    intent.setAction("android.intent.action.SEND");
    // Locale.ROOT keeps lowercasing the same on every device, so "DST" gives "application/x-dst".
    String extension = Objects.requireNonNull(embFilesRecent.ext).toLowerCase(Locale.ROOT);
    intent.setDataAndType(uri, "application/x-" + extension);
    intent.putExtra("android.intent.extra.STREAM", uri);
    // The flag grants read access to the content URI to whichever app receives the intent.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // Every app that can take the share gets read access to the file
    List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // The query is limited to default-matching activities, the ones the chooser can offer.
    for (ResolveInfo info : targets) {
      context.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    recentBottomSheet.startActivity(Intent.createChooser(intent, recentBottomSheet.getString(R.string.share_va)));
    dialog.dismiss();
  }
}
