/*
 * Forwards a click on a bound view to the activity's onHomeClick handler, with the
 * DebouncingOnClickListener base filtering out rapid repeat clicks before doClick runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import de.cymelix.mytrashmobile.activities.BaseActivity;
import de.cymelix.mytrashmobile.activities.BaseActivity$$ViewBinder;

public class BaseActivityHomeClickListener extends DebouncingOnClickListener {
  final BaseActivity$$ViewBinder binder;
  final BaseActivity activity;

  public BaseActivityHomeClickListener(BaseActivity$$ViewBinder binder, BaseActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Ignores the clicked view, because the handler needs only the stored activity.
   */
  @Override public void doClick(View view) {
    activity.onHomeClick();
  }
}
