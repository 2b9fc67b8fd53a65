/*
 * A full-screen activity whose fragment container switches between the home, free, own and FAQ
 * screens on navigation clicks. onCreate shows the home fragment, loads the stored user
 * credentials into a static field and creates the view model; any code can read those credentials
 * through getUserCredentials. The static helpers give each screen's WebView the same settings, but
 * only while a network connection is up. Activity results are forwarded to the fragment tagged for
 * credits.
 */
package de.cymelix.mytrashmobile.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.StorageHelper;
import de.cymelix.mytrashmobile.helpers.StorageNamesHelper;
import de.cymelix.mytrashmobile.models.MainViewModel;
import de.cymelix.mytrashmobile.models.UserCredentials;

import java.io.IOException;

import unnamed.ClearingWebViewClient;
import unnamed.ChildWindowChromeClient;

/**
 * BaseActivity is the activity containing the fragments which are changed when
 * home free own and FAQ are changed
 */

public class BaseActivity extends AppCompatActivity{

    //region Private properties & controls binding


    MainViewModel mainViewModel;
    /**
     * Static, so it is shared by all instances and outlives this activity. Each successful read in
     * onCreate overwrites it; a failed read keeps the previous value, which is null before the
     * first success.
     */
    private static UserCredentials userCredentials;

    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; passing the flag as both value and mask changes
        // only that flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base);
        //region View binding
        ButterKnife.bind(this);
        //endregion

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The home fragment is queued for the container now, but the transaction is committed only
        // after the credentials are read below.
        ft.replace(R.id.fragment_container, new HomeFragment());

        //get user credentials from cache and store away in class
        try {

            userCredentials = (UserCredentials) StorageHelper.readObject(getApplicationContext(), StorageNamesHelper.USER_CREDENTIALS);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        ft.commit();
        // The view model is created last, after the credentials field has been filled.
        mainViewModel = new MainViewModel(this);
    }

    public static UserCredentials getUserCredentials() {
        return userCredentials;
    }

    /**
     * Each navigation click builds a new fragment and replaces whatever is in the container,
     * without adding the change to the back stack.
     */
    @OnClick(R.id.nav_item_home)
    public void onHomeClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, new HomeFragment());
        ft.commit();
    }


    @OnClick(R.id.nav_item_free)
    public void onFreeClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag lets onActivityResult find this fragment again later.
        ft.replace(R.id.fragment_container, new FreeFragment(), "tagCredits");
        ft.commit();
    }

    @OnClick(R.id.nav_item_own)
    public void onOwnClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, new OwnFragment());
        ft.commit();
    }

    @OnClick(R.id.nav_item_FAQ)
    public void onFAQClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, new FAQFragment());
        ft.commit();
    }

    /**
     * initializes the webview to the same properties throughout the project
     *
     * @param mWebView
     * @param mWebContainer
     * @param context
     * @return
     */
    public static WebView initializeWebview(WebView mWebView, ViewGroup mWebContainer, Context context) {

        // Without a connection the view is not configured, only hidden; INVISIBLE, unlike GONE,
        // keeps its layout space.
        if (isNetworkStatusAvialable(context)) {
            mWebView.setVisibility(View.VISIBLE);

            mWebView.getSettings().setJavaScriptEnabled(true);


            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setSupportMultipleWindows(true);
            // Transparent, so the container background shows through.
            mWebView.setBackgroundColor(Color.TRANSPARENT);

            mWebView.getSettings().setSupportMultipleWindows(true);


            // Both clients are replaced on every call, so calling this again resets any client set
            // earlier.
            mWebView.setWebViewClient(new ClearingWebViewClient(mWebView));
            //Get the correct container so that the url can be opened in a new window
            mWebView.setWebChromeClient(new ChildWindowChromeClient(mWebContainer));

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            mWebView.setVisibility(View.INVISIBLE);
        }

        // Returns the same WebView that was passed in, either configured or hidden.
        return mWebView;

    }

    /**
     * Returns true only when a connectivity manager exists, an active network is reported and that
     * network is connected; if any of these is missing the result is false.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            if (networkinfo != null) {

                if (networkinfo.isConnected())
                    return true;
                else
                    return false;
            } else {
            return false;
        }
        }else
        {
            return false;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("browser", "Now onactivityresult in activity");
        // The fragment is looked up by tag rather than held by reference, so the result reaches
        // whichever fragment was last added with that tag. The cast requires that fragment to be a
        // BuyFragment.
        Fragment fragmentcredit = getSupportFragmentManager().findFragmentByTag("tagCredits");
        if (fragmentcredit != null) {
            ((BuyFragment) fragmentcredit).onActivityResult(requestCode, resultCode, data);
        }
    }
}
