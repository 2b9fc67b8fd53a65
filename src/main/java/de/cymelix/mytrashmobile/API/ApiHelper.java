/*
 * Runs one HTTP GET off the main thread and hands the response body to a callback. The URL is the
 * first argument to execute. doInBackground builds a fresh client for each task and reads the body
 * only on status 200. onPostExecute then passes that string to the delegate on the main thread, or
 * null after any other status or an I/O error.
 */
package de.cymelix.mytrashmobile.API;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * ApiHelper runs the GET requests for the api in the background and passes
 * the response to its delegate.
 */
public class ApiHelper extends AsyncTask<String, Void, Object> {


    /**
     * Receives the result. It must be set through the constructor, since onPostExecute calls it
     * without a null check.
     */
    public ApiDelegate delegate;

    /**
     * constructor for API
     * @param apidelegate
     */
    public ApiHelper(ApiDelegate apidelegate) {
        this.delegate = apidelegate;
    }

    /**
     * Runs on the main thread after doInBackground, so the delegate may update views.
     */
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);


        this.delegate.callCompletionResult(result);

    }


    /**
     * Creates a new HttpClient and sets the correct SSL Protocol
     */

    public HttpClient getNewHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            // Maps each URL scheme to its default port and socket factory; a URL with any other
            // scheme has no registered handler here.
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // If building the configured client throws, a plain default client is used instead, so
            // the request is still attempted.
            return new DefaultHttpClient();
        }
    }


    protected Object doInBackground(String... params) {
        HttpClient httpclient = getNewHttpClient();
        String stringresponse = null;
        try {

            Log.d("register", "in apihelper doinbackground the string is " + params[0]);
            // Only the first parameter is used; any further URLs passed to execute are ignored.
            HttpResponse response = httpclient.execute(new HttpGet(params[0]));
            Log.d("register", "in apihelper doinbackground the resonse is" + response.toString());

            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 leaves the response null, the same result as a failed
            // request.
            if (statusCode == HttpStatus.SC_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                out.close();
                // Decodes the bytes with the platform's default charset.
                stringresponse = out.toString();

            }
        } catch (IOException e) {
            e.printStackTrace();

        }

        return stringresponse;
    }
}
