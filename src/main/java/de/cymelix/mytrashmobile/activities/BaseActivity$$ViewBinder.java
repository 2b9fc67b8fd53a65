/*
 * Looks up the four navigation views in the bound source and attaches a click listener to each.
 * Every listener is built with this binder and the target activity.
 */
package de.cymelix.mytrashmobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import de.cymelix.mytrashmobile.R;

import unnamed.BaseActivityHomeClickListener;
import unnamed.BaseActivityFreeClickListener;
import unnamed.BaseActivityOwnClickListener;
import unnamed.BaseActivityFaqClickListener;

/**
 * BaseActivity$$ViewBinder is the class which binds the events for the main navigation buttons
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        //region onHomeClick binding
        View view;
        // findRequiredView fails with an error naming the given method if the id is absent from
        // the layout, so all four ids must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.nav_item_home, "method 'onHomeClick'");

        view.setOnClickListener(new BaseActivityHomeClickListener(this, target));
        //endregion

        //region onFreeClick binding

        view = finder.findRequiredView(source, R.id.nav_item_free, "method 'onFreeClick'");

        view.setOnClickListener(new BaseActivityFreeClickListener(this, target));
        //endregion

        //region onOwnClick binding
        view = finder.findRequiredView(source, R.id.nav_item_own, "method 'onOwnClick'");

        view.setOnClickListener(new BaseActivityOwnClickListener(this, target));
        //endregion

        //region onFAQClick binding
        view = finder.findRequiredView(source, R.id.nav_item_FAQ, "method 'onFAQClick'");

        view.setOnClickListener(new BaseActivityFaqClickListener(this, target));
        //endregion

    }

    /**
     * No views or fields are kept by bind, so there is nothing to release here.
     */
    @Override
    public void unbind(T target) {

    }

}
