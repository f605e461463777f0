package app.ui.handlers;

import android.view.View;

import java.util.Objects;

import space.priritor.ui.Donate;

public final class DonateHugeClickListener implements View.OnClickListener {
  public final Donate donate;

  public DonateHugeClickListener(Donate donate) {
    this.donate = donate;
  }

  @Override
  public final void onClick(View view) {
    // Starts the "donate_huge" purchase; billingManager must exist first, else this throws.
    Objects.requireNonNull(donate.billingManager).purchase(donate.requireActivity(), "donate_huge");
  }
}
