/*
 * Forwards a click on a bound view to the activity's FAQ handler, with the
 * DebouncingOnClickListener base filtering out rapid repeat clicks before doClick runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import de.cymelix.mytrashmobile.activities.BaseActivity;
import de.cymelix.mytrashmobile.activities.BaseActivity$$ViewBinder;

public class BaseActivityFaqClickListener extends DebouncingOnClickListener {
  final BaseActivity$$ViewBinder binder;
  final BaseActivity activity;

  public BaseActivityFaqClickListener(BaseActivity$$ViewBinder binder, BaseActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Ignores the clicked view, because the handler needs only the stored activity.
   */
  @Override public void doClick(View view) {
    activity.onFAQClick();
  }
}
