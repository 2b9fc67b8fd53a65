package de.cymelix.mytrashmobile.activities;

/**
 * FreeFragment is the Free page: the credits page of BuyFragment, tagged "tagCredits".
 */
public class FreeFragment extends BuyFragment {
}
