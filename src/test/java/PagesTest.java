/*
 * Drives BaseActivity end to end under Robolectric. Each test launches it through the package's
 * launch intent, taps navigation items, and inspects two things: the fragment in the container and
 * the last HTML loaded into its WebView. Requests run inline and the main looper is drained after
 * each step, so fetched pages are in place when the asserts run. The tests vary the inputs: stored
 * credentials, a German locale, no network, StandIn stopped, and direct WebView client callbacks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.Gson;

import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.activities.BaseActivity;
import de.cymelix.mytrashmobile.activities.FAQFragment;
import de.cymelix.mytrashmobile.activities.FreeFragment;
import de.cymelix.mytrashmobile.activities.HomeFragment;
import de.cymelix.mytrashmobile.activities.OwnFragment;
import de.cymelix.mytrashmobile.helpers.StorageNamesHelper;
import de.cymelix.mytrashmobile.models.UserCredentials;

import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The app started as its launcher starts it, its pages fetched from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static BaseActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the same MAIN and LAUNCHER intent the home screen would send, so the activity
        // starts as it does in real use.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, resume and visible, and the idle then delivers the first
        // page fetch.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(BaseActivity activity, int id) {
        // performClick runs the view's click listener, and idling lets the navigation and page
        // fetch it starts finish.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(BaseActivity activity) {
        // Returns whatever fragment currently occupies R.id.fragment_container, so the later
        // helpers follow navigation.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static WebView webView(BaseActivity activity) {
        return shown(activity).getView().findViewById(R.id.webview);
    }

    static ShadowWebView.LoadDataWithBaseURL page(BaseActivity activity) {
        // Returns the last loadDataWithBaseURL call, which is how the fragments render fetched
        // HTML. Its baseUrl is the URL the fetch returned, and its data is the HTML.
        return shadowOf(webView(activity)).getLastLoadDataWithBaseURL();
    }

    @Test
    public void startShowsHomeFullscreenAnonymously() {
        BaseActivity activity = start();
        // This is a bitmask test: the flag must be set among the window's attribute flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(shown(activity) instanceof HomeFragment);
        // The URL doubles as the failure message. lang=en comes from the default locale.
        assertTrue(page(activity).baseUrl, page(activity).baseUrl.startsWith("https://www.webportal.example/index.php?osname=android&lang=en&"));
        // With no credentials file, the mid and email parameters carry no value.
        assertTrue(page(activity).baseUrl.endsWith("&appversion=1.0&appident=de.cymelix.mytrashmobile&mid=&email="));
        assertTrue(page(activity).data, page(activity).data.contains("<h1>home</h1><p>site: www, lang: en</p><p>signed in: none</p>"));
    }

    @Test
    public void freeButtonShowsCreditsPage() {
        BaseActivity activity = start();
        click(activity, R.id.nav_item_free);
        // assertSame ties the tag "tagCredits" to the very fragment on screen.
        assertSame(shown(activity), activity.getSupportFragmentManager().findFragmentByTag("tagCredits"));
        assertTrue(shown(activity) instanceof FreeFragment);
        assertTrue(page(activity).baseUrl.startsWith("https://www.webportal.example/index.php?rone=numbers&"));
        assertTrue(page(activity).data.contains("<h1>numbers</h1>"));
    }

    @Test
    public void ownButtonShowsOwnPageAndHomeButtonHome() {
        BaseActivity activity = start();
        click(activity, R.id.nav_item_own);
        assertTrue(shown(activity) instanceof OwnFragment);
        assertTrue(page(activity).data.contains("<h1>own</h1>"));
        click(activity, R.id.nav_item_home);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(page(activity).data.contains("<h1>home</h1>"));
    }

    @Test
    public void faqButtonShowsHowtoPage() {
        BaseActivity activity = start();
        click(activity, R.id.nav_item_FAQ);
        assertTrue(shown(activity) instanceof FAQFragment);
        assertTrue(page(activity).baseUrl.startsWith("https://www.webportal.example/index.php?rone=howto&"));
        assertTrue(page(activity).data.contains("<h1>howto</h1>"));
    }

    @Test
    public void storedCredentialsSignThePagesIn() throws Exception {
        UserCredentials credentials = new Gson().fromJson("{\"id\":\"1001\",\"email\":\"anna@mail.example\"}", UserCredentials.class);
        Context context = RuntimeEnvironment.getApplication();
        // The file is written before start so BaseActivity finds it at launch. Mode 0 makes it a
        // private file.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(StorageNamesHelper.USER_CREDENTIALS, 0))) {
            out.writeObject(credentials);
        }
        BaseActivity activity = start();
        assertEquals("anna@mail.example", BaseActivity.getUserCredentials().getEmail());
        click(activity, R.id.nav_item_own);
        // The stored id and email end up as the mid and email query values.
        assertTrue(page(activity).baseUrl.endsWith("&mid=1001&email=anna@mail.example"));
        assertTrue(page(activity).data.contains("<p>signed in: anna@mail.example</p>"));
    }

    @Test
    @Config(qualifiers = "de")
    public void germanDeviceGetsGermanSite() {
        BaseActivity activity = start();
        assertTrue(page(activity).baseUrl.startsWith("https://de.webportal.example/index.php?osname=android&lang=de&"));
        assertTrue(page(activity).data.contains("<p>site: de, lang: de</p>"));
    }

    @Test
    public void offlineHidesThePage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection before launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BaseActivity activity = start();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, webView(activity).getVisibility());
    }

    @Test
    public void failedFetchShowsGeneralError() throws Exception {
        StandIn.stop();
        try {
            start();
        } finally {
            StandIn.start();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.General_Error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewKeepsLinksClearsItselfAndOpensPopupsInItsContainer() {
        WebView webView = webView(start());
        ShadowWebView shadow = shadowOf(webView);
        // Runs the client's page-load callbacks the way a finished load would.
        shadow.performSuccessfulPageLoadClientCallbacks();
        // Returning true means the client handled the link itself, loading it into this same
        // WebView as the next assert checks.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.webportal.example/index.php?rone=own"));
        assertEquals("https://www.webportal.example/index.php?rone=own", shadow.getLastLoadedUrl());
        // The idle lets any work posted during the load run before the cache and history clearing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.wasClearCacheCalled() && shadow.wasClearHistoryCalled());

        ViewGroup container = (ViewGroup) webView.getParent();
        // onCreateWindow hands the new WebView back through the WebViewTransport in this message,
        // which needs a Handler to be sent to.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = webView.new WebViewTransport();
        assertTrue(shadow.getWebChromeClient().onCreateWindow(webView, false, true, message));
        // The popup is added to the page's own container at index 1.
        assertSame(((WebView.WebViewTransport) message.obj).getWebView(), container.getChildAt(1));

        // A received load error leaves the WebView INVISIBLE, the same as having no network.
        shadow.getWebViewClient().onReceivedError(webView, -2, "no answer", "https://www.webportal.example/");
        assertEquals(View.INVISIBLE, webView.getVisibility());
    }
}
