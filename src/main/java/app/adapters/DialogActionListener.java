/*
 * Handles clicks for two unrelated screens from one listener, choosing the behaviour by the kind
 * code given at construction. The untyped target and view fields are cast only inside onClick, so
 * kind 0 needs a FileDetailsAdapter plus an EmbFilesDetails, and every other kind needs an
 * OnDeviceBottomSheet plus a DialogInterface. A mismatch shows up as a ClassCastException on the
 * click, not when the listener is built.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import embroidery.EmbPattern;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;
import space.priritor.ui.DrawActivity;
import space.priritor.ui.OnDeviceBottomSheet;
import space.priritor.utilities.UtilitsKt;

public final class DialogActionListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object view;

   public DialogActionListener(Object target, Object view, int kind) {
      this.kind = kind;
      this.target = target;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      // kind 0 opens the file in DrawActivity, any other kind saves the pattern image and closes the dialog
      switch(kind){
         case 0:{
            FileDetailsAdapter adapter = (FileDetailsAdapter) target;
            final EmbFilesDetails embFilesDetails = (EmbFilesDetails) view;
            Intent intent = new Intent(adapter.activity, DrawActivity.class);
            // The record travels as a JSON string under the key embFilesDetails, the same key
            // RecentOpenClickListener uses, so DrawActivity receives one format from both lists.
            intent.putExtra("embFilesDetails", new Gson().toJson(embFilesDetails));
            Activity activity = adapter.activity;
            if (activity != null) {
               activity.startActivity(intent);
            }

            Activity transitionActivity = adapter.activity;
            if (transitionActivity != null) {
               transitionActivity.overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
            }
            return;
         }
         default: {
            OnDeviceBottomSheet sheet = (OnDeviceBottomSheet) target;
            DialogInterface dialog = (DialogInterface) view;
            EmbPattern stitchPattern = sheet.getEmbPattern();
            Context context = sheet.requireContext();
            // The return value is discarded; only the call's side effect is used before the dialog
            // is dismissed.
            UtilitsKt.getSaveImageFilePathByEmmPattern(stitchPattern, context);
            dialog.dismiss();
            return;
         }
      }
   }

}
