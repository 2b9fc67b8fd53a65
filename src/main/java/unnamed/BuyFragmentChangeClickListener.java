/*
 * Forwards a click on a bound view to the fragment's onChangeClick handler, with the
 * DebouncingOnClickListener base filtering out rapid repeat clicks before doClick runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import de.cymelix.mytrashmobile.activities.BuyFragment;
import de.cymelix.mytrashmobile.activities.BuyFragment$$ViewBinder;

public class BuyFragmentChangeClickListener extends DebouncingOnClickListener {
  final BuyFragment$$ViewBinder binder;
  final BuyFragment fragment;

  public BuyFragmentChangeClickListener(BuyFragment$$ViewBinder binder, BuyFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * Ignores the clicked view, because the handler needs only the stored fragment.
   */
  @Override public void doClick(View view) {
    fragment.onChangeClick();
  }
}
