/*
 * Typed navigation arguments that carry one non-null EmbFilesDetails under the key
 * "embFilesDetails". To build them from a Bundle, fromBundle first checks that the key is present,
 * then that the type can be stored in a bundle, then that the value is not null, and only then
 * wraps it. Equality and hashing depend on that single value.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.Objects;

import space.priritor.database.EmbFilesDetails;

public final class OnDeviceBottomSheetArgs implements NavArgs {
  public final EmbFilesDetails embFilesDetails;

  public OnDeviceBottomSheetArgs(EmbFilesDetails  embFilesDetails) {
    this.embFilesDetails = embFilesDetails;
  }

  public static final OnDeviceBottomSheetArgs fromBundle(Bundle bundle) {
    // The class loader is set first so that the stored object can be rebuilt with the app's own
    // class when the bundle is read.
    bundle.setClassLoader(OnDeviceBottomSheetArgs.class.getClassLoader());
    if (!bundle.containsKey("embFilesDetails"))
      throw new IllegalArgumentException("Required argument \"embFilesDetails\" is missing and does not have an android:defaultValue");
    if (!Parcelable.class.isAssignableFrom(EmbFilesDetails.class)
        && !Serializable.class.isAssignableFrom(EmbFilesDetails.class))
      throw new UnsupportedOperationException(EmbFilesDetails.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    // Bundle.get returns whatever object is stored, so a value of another type fails at this cast
    // before the null check runs.
    EmbFilesDetails embFilesDetails = (EmbFilesDetails) bundle.get("embFilesDetails");
    if (embFilesDetails == null)
      throw new IllegalArgumentException("Argument \"embFilesDetails\" is marked as non-null but was passed a null value.");
    return new OnDeviceBottomSheetArgs(embFilesDetails);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OnDeviceBottomSheetArgs)) return false;
    OnDeviceBottomSheetArgs o = (OnDeviceBottomSheetArgs) other;
    // Objects.equals lets two instances whose details are both null compare as equal instead of
    // throwing.
    if (!Objects.equals(embFilesDetails, o.embFilesDetails)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    return embFilesDetails.hashCode();
  }

  @Override
  public final String toString() {
    return "OnDeviceBottomSheetArgs(embFilesDetails=" + embFilesDetails + ")";
  }
}
