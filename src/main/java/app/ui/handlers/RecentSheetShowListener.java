/*
 * Show listener for the recent-file bottom sheet. Once the dialog is on screen, it attaches four
 * click handlers to the remove, add to gallery, open and share buttons. Each handler receives the
 * shown dialog, and the pattern, position and recent entry captured here are passed through
 * unchanged.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import embroidery.EmbPattern;

import java.util.Objects;

import space.priritor.database.EmbFilesRecent;
import space.priritor.ui.RecentBottomSheet;

public final class RecentSheetShowListener implements DialogInterface.OnShowListener {
  public final RecentBottomSheet recentBottomSheet;

  public final int position;

  public final EmbPattern pattern;

  public final EmbFilesRecent embFilesRecent;

  public RecentSheetShowListener(RecentBottomSheet recentBottomSheet, int position, EmbPattern  pattern, EmbFilesRecent embFilesRecent) {
    this.recentBottomSheet = recentBottomSheet;
    this.position = position;
    this.pattern = pattern;
    this.embFilesRecent = embFilesRecent;
  }

  @Override
  public final void onShow(DialogInterface dialog) {
    // The binding must be non-null at this point, or each requireNonNull throws before that button
    // gets its handler.
    Objects.requireNonNull(recentBottomSheet.getBinding()).removeRecent.setOnClickListener(new RecentSheetOptionClickListener(recentBottomSheet, position, dialog));
    Objects.requireNonNull(recentBottomSheet.getBinding()).addToGallery.setOnClickListener(new SaveImageClickListener(pattern, recentBottomSheet, dialog));
    Objects.requireNonNull(recentBottomSheet.getBinding()).open.setOnClickListener(new RecentOpenClickListener(recentBottomSheet, embFilesRecent, dialog));
    Objects.requireNonNull(recentBottomSheet.getBinding()).share.setOnClickListener(new ShareRecentFileClickListener(embFilesRecent, recentBottomSheet, dialog, pattern));
  }
}
