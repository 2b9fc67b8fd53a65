/*
 * A WebViewClient whose page callbacks act on the WebView passed to each call, while error
 * handling acts on the view stored at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Loads every URL in place, clears cache and history after each page and hides the view on errors. */
public final class ClearingWebViewClient extends WebViewClient {

  final WebView webView;

  public ClearingWebViewClient(WebView webView) {
    this.webView = webView;
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The true argument also removes cached files on disk, not only in memory. Clearing history
    // leaves back navigation with no earlier page.
    view.clearCache(true);
    view.clearHistory();
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
  }

  /**
   * Returning true tells WebView that the load is handled here, after loadUrl has already started
   * it in the same view.
   */
  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Log.d("googleplay","the url is " + url);
    view.loadUrl(url);
    return true;
  }

  @Override public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    // Uses the stored field rather than the view argument, so this hides whichever WebView was
    // given to the constructor.
    webView.setVisibility(View.INVISIBLE);

  }
}
