/*
 * One click handler that covers two actions, chosen by mode; the real types of primary and
 * secondary depend on that mode. Mode 0 writes the pattern currently in DrawActivity's draw view
 * to a cached embroidery file, shares it through a chooser using a FileProvider content URI, and
 * collapses the activity's bottom sheet. Any other mode passes a RecyclerView and a
 * FloatingActionButton to a shared FAB handler.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;
import space.priritor.ui.DrawActivity;
import space.priritor.utilities.UtilitsKt;

public final class ShareOrFabClickListener implements View.OnClickListener {
  /**
   * 0 selects sharing and every other value selects the FAB handler; the casts in onClick throw if
   * primary and secondary don't match the chosen mode.
   */
  public final int mode;

  public final Object primary;

  public final Object secondary;

  public ShareOrFabClickListener(Object primary, Object secondary, int mode) {
    this.mode = mode;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        EmbFilesDetails details = (EmbFilesDetails) primary;
        DrawActivity activity = (DrawActivity) secondary;
        String type = Objects.requireNonNull(details.ext);
        String fileName = UtilitsKt.validateName(details.name, type);
        String name = Objects.requireNonNull(details.name);
        // The shared file is written from the drawing currently on screen, not copied from
        // details.filePath.
        File file = UtilitsKt.createCachedEmbroideryFile(fileName, name, activity.binding.drawview.getPattern(), activity);
        Uri uri = FileProvider.getUriForFile(activity, UtilitsKt.FILE_PROVIDER_AUTHORITY, Objects.requireNonNull(file));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        String extension = Objects.requireNonNull(details.ext).toLowerCase(Locale.ROOT);
        // The MIME type is built from the lowercased extension: for example, an ext of "DST" gives
        // "application/x-dst".
        intent.setDataAndType(uri, "application/x-" + extension);
        intent.putExtra("android.intent.extra.STREAM", uri);
        // The flag lets the receiver read the content URI; the query below is limited to
        // default-matching activities.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Every app that can take the share gets read access to the file
        List<ResolveInfo> targets = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : targets) {
          activity.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_va)));
        // Collapses the sheet once the chooser starts, as in the toggle listener.
        Objects.requireNonNull(activity.getBottomSheetBehavior()).setState(BottomSheetBehavior.STATE_COLLAPSED);
        break;
      }
      default:
        // In this branch primary must be a RecyclerView and secondary a FloatingActionButton.
        UtilitsKt.onFabClicked((RecyclerView) primary, (FloatingActionButton) secondary, view);
        break;
    }
  }
}
