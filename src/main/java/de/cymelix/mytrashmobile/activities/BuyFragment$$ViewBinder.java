/*
 * Connects the buy page's Back and Change buttons to listener objects that hold this binder and
 * the fragment, so taps reach the fragment. It only runs when BuyFragment calls ButterKnife.bind
 * on its inflated view.
 */
package de.cymelix.mytrashmobile.activities;

import android.view.View;

import butterknife.ButterKnife;

import de.cymelix.mytrashmobile.R;

import unnamed.BuyFragmentBackClickListener;
import unnamed.BuyFragmentChangeClickListener;

/**
 * BuyFragment$$ViewBinder is the class which binds the events for the buy page's buttons
 */
public class BuyFragment$$ViewBinder<T extends BuyFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        //region onBackClick binding
        View view;
        // findRequiredView throws if the layout lacks this id, and the description string names
        // the method in that error.
        view = finder.findRequiredView(source, R.id.button_back, "method 'onBackClick'");

        view.setOnClickListener(new BuyFragmentBackClickListener(this, target));
        //endregion

        //region onChangeClick binding
        view = finder.findRequiredView(source, R.id.button_change, "method 'onChangeClick'");

        view.setOnClickListener(new BuyFragmentChangeClickListener(this, target));
        //endregion

    }

    /**
     * Nothing is detached here, so the click listeners stay on the views after unbinding.
     */
    @Override
    public void unbind(T target) {

    }

}
