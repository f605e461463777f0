/*
 * Navigation action that pairs the fixed on_device_files_action id with one EmbFilesDetails. It
 * packs the details into a Bundle under the "embFilesDetails" key, the same key that
 * OnDeviceBottomSheetArgs.fromBundle reads back.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.Objects;

import space.priritor.R;
import space.priritor.database.EmbFilesDetails;

public final class OnDeviceFilesAction implements NavDirections {
  public final EmbFilesDetails embFilesDetails;

  public final int actionId;

  public OnDeviceFilesAction(EmbFilesDetails  embFilesDetails) {
    this.embFilesDetails = embFilesDetails;
    // The action id is the same for every instance, so only the details vary.
    actionId = R.id.on_device_files_action;
  }

  @Override
  public final Bundle getArguments() {
    Bundle result = new Bundle();
    // Parcelable is checked before Serializable, so a type that implements both is stored with
    // putParcelable. If it implements neither, building the arguments throws.
    if (Parcelable.class.isAssignableFrom(EmbFilesDetails.class))
      result.putParcelable("embFilesDetails", embFilesDetails);
    else if (Serializable.class.isAssignableFrom(EmbFilesDetails.class))
      result.putSerializable("embFilesDetails", (Serializable) (Object) embFilesDetails);
    else
      throw new UnsupportedOperationException(EmbFilesDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum." );
    return result;
  }

  @Override
  public final int getActionId() {
    return actionId;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OnDeviceFilesAction)) return false;
    OnDeviceFilesAction o = (OnDeviceFilesAction) other;
    if (!Objects.equals(embFilesDetails, o.embFilesDetails)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash uses only the details, which matches equals, since equals also ignores the constant
    // actionId.
    return embFilesDetails.hashCode();
  }

  @Override
  public final String toString() {
    return "OnDeviceFilesAction(embFilesDetails=" + embFilesDetails + ")";
  }
}
