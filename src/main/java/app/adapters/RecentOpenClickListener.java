/*
 * Opens a recent file in DrawActivity by copying the recent record's fields into a new
 * EmbFilesDetails and sending it as Gson JSON under the embFilesDetails key, the same extra
 * DialogActionListener uses for the full file list. The record's id is not among the copied
 * fields. A null activity skips both the launch and the slide-up transition, which is set after
 * startActivity so that it applies to that launch.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;
import space.priritor.database.EmbFilesRecent;
import space.priritor.ui.DrawActivity;

public final class RecentOpenClickListener implements View.OnClickListener {
   public final RecentFilesAdapter adapter;
   public final EmbFilesRecent recent;

   public RecentOpenClickListener(RecentFilesAdapter adapter, EmbFilesRecent recent) {
      this.adapter = adapter;
      this.recent = recent;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(adapter.activity, DrawActivity.class);
      EmbFilesDetails details = new EmbFilesDetails(recent.viewType, recent.name, recent.ext, recent.date, recent.size, recent.filePath);
      intent.putExtra("embFilesDetails", new Gson().toJson(details));
      Activity activity = adapter.activity;
      if (activity != null) {
         activity.startActivity(intent);
      }

      Activity transitionActivity = adapter.activity;
      if (transitionActivity != null) {
         transitionActivity.overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
      }
   }
}
