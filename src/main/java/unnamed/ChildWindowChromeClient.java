/*
 * Answers a page's request to open a new window by adding a fresh WebView to the container and
 * handing it back through the message's transport.
 */
package unnamed;

import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChildWindowChromeClient extends WebChromeClient {

  final ViewGroup container;

  public ChildWindowChromeClient(ViewGroup container) {
    this.container = container;
  }

  @Override public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
      Message resultMsg) {
    WebView childWebView = new WebView(container.getContext());
    container.addView(childWebView);
    // The transport must hold the child view before sendToTarget delivers the message. Returning
    // true reports the window as created.
    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
    transport.setWebView(childWebView);
    resultMsg.sendToTarget();
    return true;
  }
}
