package de.cymelix.mytrashmobile.API;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.DeviceInfo;
import de.cymelix.mytrashmobile.helpers.StorageHelper;
import de.cymelix.mytrashmobile.helpers.StorageNamesHelper;
import de.cymelix.mytrashmobile.helpers.TaskDelegate;
import de.cymelix.mytrashmobile.models.UserCredentials;

import java.util.ArrayList;

import unnamed.WebsitesFaqHandler;
import unnamed.WebsitesFreeHandler;
import unnamed.WebsitesOwnHandler;
import unnamed.WebsitesHomeHandler;
import unnamed.SafeTaskCompletionDelegate;
import unnamed.RegisterResponseDelegate;

/**
 *APICalls.java is the class whichcontains the different endpoints
 * used to communicate with the webservice.
 */


public class ApiCalls {


    /**
     * Base for the task endpoints; the query string is appended after "?task=...", so every
     * further parameter starts with "&".
     */
    final String baseUrl = "https://api.service-backend.example/2.0/index.php";
    /**
     * Read once per instance. It selects both the "lang" parameter and the site subdomain in
     * getSiteBaseUrl.
     */
    final String language = DeviceInfo.getPhoneLanguage();
    final int zeroValue = 0;

    final String secureIdName = "SecureID";
    String uid;
    public Context context;

    final String verifyUrl = "https://api.service-backend.example/2.0/index.php?task=payment&set=verifygoogle";
    String osName;

    /**
     * APICalls constructor gets the secure id and necessary metadata for the ease of use of the endpoints
     *
     * @param context
     */

    public ApiCalls(Context context) {
        // Fetched once, so every URL built by this instance carries the same uid value.
        this.uid = DeviceInfo.getUniqueID(context);
        this.context = context;
        // The "osname" value comes from a string resource, not from the device.
        this.osName = context.getResources().getString(R.string.prefix_android);
    }


    /**
     * getUID returns the unique device id
     *
     * @return uid
     */
    public String getUID() {
        return this.uid;
    }

    /**
     * buildQueryParams builds the generic query params to use with all other endpoints
     *
     * @param isMidandEmail whether empty mid and email params are appended
     * @return string with query params
     */

    private String buildQueryParams(boolean isMidandEmail) {

        // Every fragment starts with "&", so the result must follow an existing "?key=value".
        // Example: "&osname=...&lang=de&uid=...&app=mtm&appversion=...".
        String querystringvar = "&osname=" + osName + "&lang=" + this.language + "&uid=" + this.uid;

        querystringvar = querystringvar + "&app=mtm&appversion=" + this.getVersionName() + "&appident=de.cymelix.mytrashmobile";

        // When true, "mid" and "email" are sent with empty values, giving the same keys as the
        // logged-in variant.
        if (isMidandEmail)
            querystringvar += "&mid=&email=";

        return querystringvar;
    }


    /**
     * getUrlInfoPartForWebViews generates additional query params for email and mid given the user credentials
     *
     * @return
     */
    protected String getURLInfoPartForWebViews() {
        // A failed read is only printed and leaves this null, so the anonymous parameters are used
        // instead.
        UserCredentials userCredentials = null;
        String returnString;
        try {

            userCredentials = (UserCredentials) StorageHelper.readObject(context, StorageNamesHelper.USER_CREDENTIALS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userCredentials != null) {
            // This repeats the prefix of buildQueryParams with the credential values filled in.
            // Keep both in step when adding parameters.
            returnString = "&osname=" + osName + "&lang=" + this.language + "&uid=" + this.uid;
            returnString = returnString + "&app=mtm&appversion=" + this.getVersionName() + "&appident=de.cymelix.mytrashmobile";
            returnString = returnString + "&mid=" + userCredentials.getId() + "&email=" + Uri.encode(userCredentials.getEmail(), "@");
        } else {
            returnString = this.buildQueryParams(true);
        }

        return returnString;
    }

    /**
     * getSiteBaseUrl gets the baseurl of the website
     *
     * @return
     */

    private String getSiteBaseUrl() {
        String urlstring = null;
        switch (language) {
            case "de":
            case "fr":
            case "es":
            case "ru":
            case "it":
            case "pt":
            case "el":
            case "ja":
            case "nl":
            case "sv":
            case "tr":
            case "zh":
            case "ko":
                urlstring = "https://" + language + ".webportal.example/";
                break;
            case "en":
            default:
                urlstring = "https://www.webportal.example/";
        }


        return urlstring;
    }

    /**
     * getFAQ returns the FAQ he "how to" section
     *
     * @param delegate
     * @return
     */
    public String getFAQ(TaskDelegate delegate) {
        String querystringvar = getURLInfoPartForWebViews();
        String urlstring = "";
        // The returned string is the URL that was requested, or "" when no request was started.
        if (querystringvar.length() != 0) {

            urlstring = this.getSiteBaseUrl() + "index.php?rone=howto" + querystringvar;


            Log.d("url", "In the API, the url is " + urlstring);


            ArrayList<String> responselist = new ArrayList<>();
            // Each page uses its own result handler class, given this instance, the delegate and
            // an empty list.
            WebsitesFaqHandler responsedelegate = new WebsitesFaqHandler(this, delegate, responselist);


            ApiHelper apihelper = new ApiHelper(responsedelegate);

            apihelper.execute(urlstring);

        }
        return urlstring;
    }

    /**
     * get Free deals with all action in the free
     *
     * @param delegate
     */

    public String getFree(TaskDelegate delegate) {
        String querystringvar = getURLInfoPartForWebViews();
        String urlstring = "";
        if (querystringvar.length() != 0) {
            urlstring = this.getSiteBaseUrl() + "index.php?rone=numbers" + querystringvar;
            Log.d("url", "In the API, the url is " + urlstring);

            ArrayList<String> responselist = new ArrayList<>();

            WebsitesFreeHandler responsedelegate = new WebsitesFreeHandler(this, delegate, responselist);


            ApiHelper apihelper = new ApiHelper(responsedelegate);

            apihelper.execute(urlstring);
        }
        return urlstring;
    }

    /**
     * getOwn number
     *
     * @param delegate
     * @return
     */

    public String getOwn(TaskDelegate delegate) {
        String querystringvar = getURLInfoPartForWebViews();
        String urlstring = "";
        if (querystringvar.length() != 0) {
            urlstring = this.getSiteBaseUrl() + "index.php?rone=own" + querystringvar;


            Log.d("url", "In the API, the url is " + urlstring);


            ArrayList<String> responselist = new ArrayList<>();
            WebsitesOwnHandler responsedelegate = new WebsitesOwnHandler(this, delegate, responselist);

            ApiHelper apihelper = new ApiHelper(responsedelegate);

            apihelper.execute(urlstring);
        }
        return urlstring;
    }

    /**
     * gets the home screen
     *
     * @param delegate
     * @return
     */

    public String getHome(TaskDelegate delegate) {
        String querystringvar = getURLInfoPartForWebViews();
        String urlstring = "";
        if (querystringvar.length() != 0) {
            // The home page has no "rone" parameter, so substring(1) drops the leading "&". The
            // result is "index.php?osname=...".
            urlstring = this.getSiteBaseUrl() + "index.php?" + querystringvar.substring(1);


            Log.d("register", "In the API, the url is " + urlstring);

            ArrayList<String> responselist = new ArrayList<>();

            WebsitesHomeHandler responsedelegate = new WebsitesHomeHandler(this, delegate, responselist);

            ApiHelper apihelper = new ApiHelper(responsedelegate);

            apihelper.execute(urlstring);
            Log.d("url", "The url in Apicalls is " + urlstring);
        }
        return urlstring;

    }

    /**
     * called on completion ot the fetch of the website result
     *
     * @param taskdelegate
     * @param output
     */

    public void WebsitesResultsComplete(TaskDelegate taskdelegate, Object output) {
        // Null output means ApiHelper got no 200 body. In that case the delegate is not called at
        // all.
        if (output != null) {
            Log.d("LoginActivity", "The string in WebsiteResultComplete is " + output);
            taskdelegate.taskCompletionResult(output, "success");
        }

    }

    /**
     * verifies the app purchase givenall the google response parameters and also
     * returns whether the user has verified successfully
     *
     * @param delegate
     * @param errorcode
     * @param developerpayload
     * @param purchasetoken
     * @param orderid
     * @param productid
     * @param originalpurchasejson
     * @param dataSignature
     * @param packagename
     * @param purchasestatus
     * @param purchaseTime
     * @param originalTransactionId
     */

    public void verifyTransaction(TaskDelegate delegate, int errorcode, String developerpayload, String purchasetoken, String orderid, String productid, String originalpurchasejson, String dataSignature, String packagename, int purchasestatus, long purchaseTime, String originalTransactionId   ) {
        Log.d("purchase", "now in API verifyTrasaction");
        // verifyUrl already holds "?task=payment&set=verifygoogle", so everything is joined with
        // "&". originalTransactionId is sent under the key "isSandbox". The WebView part comes
        // last and adds uid, mid and email. The payload, the purchase JSON and the signature are
        // encoded, as they hold characters that a URL can't carry as they are.
        String urlstring = this.verifyUrl + "&dev=" + Uri.encode(developerpayload) + "&token=" + purchasetoken + "&product=" + productid + "&orderinfo=" + Uri.encode(originalpurchasejson) + "&signature=" + Uri.encode(dataSignature) + "&packagename=" + packagename + "&purchasestate=" + purchasestatus + "&purchasetime=" + purchaseTime + "&isSandbox=" + originalTransactionId + this.getURLInfoPartForWebViews();
        SafeTaskCompletionDelegate responsedelegate = new SafeTaskCompletionDelegate(this, delegate);
        ApiHelper apihelper = new ApiHelper(responsedelegate);
        apihelper.execute(urlstring);
        Log.d("url", urlstring);
        Log.d("purchase", "The url in Apicalls verifyTransaction  " + urlstring);
    }

    public String getVersionName() {
        // If the package lookup fails, "0" is returned, so requests then carry appversion=0.
        String versionname = "0";
        try {
            PackageManager pmanager = this.context.getPackageManager();
            PackageInfo pinfo = pmanager.getPackageInfo(this.context.getPackageName(), 0);
            versionname = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionname;
    }

    /**
     * cheks if email is registered
     *
     * @param delegate
     * @param emailaddress
     */
    public void isRegisteredEmail(TaskDelegate delegate, String emailaddress) {
        Log.d("email", "now in API isregisterd email");
        String querystringvar = this.buildQueryParams(false);
        // buildQueryParams(false) adds no email key, so the single "email" parameter here is the
        // one sent.
        String urlstring = this.baseUrl + "?task=isRegisteredEmail" + querystringvar + "&email=" + Uri.encode(emailaddress, "@");
        ArrayList<String> responselist = new ArrayList<>();
        Gson gson = new Gson();
        // Each call gets its own Gson instance and response list.
        RegisterResponseDelegate responsedelegate = new RegisterResponseDelegate(this, responselist, delegate, gson);
        ApiHelper apihelper = new ApiHelper(responsedelegate);
        apihelper.execute(urlstring);
        Log.d("url", urlstring);
        Log.d("email", "The url in Apicalls isregistered email  " + urlstring);


    }


}
