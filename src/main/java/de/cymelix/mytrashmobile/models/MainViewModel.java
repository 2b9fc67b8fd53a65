/*
 * Holds a fixed reference to the BaseActivity passed in at construction and has no other state.
 */
package de.cymelix.mytrashmobile.models;

import de.cymelix.mytrashmobile.activities.BaseActivity;

/**
 * MainViewModel belongs to the BaseActivity that creates it.
 */
public class MainViewModel {

    final BaseActivity activity;

    public MainViewModel(BaseActivity activity) {
        this.activity = activity;
    }
}
