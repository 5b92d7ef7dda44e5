/*
 * Two static network helpers. isNetworkAvailable asks the ConnectivityManager for every network it
 * knows and reports whether any one is connected; the fragments call it on the main thread before
 * starting a download. fetchUrl does a blocking GET and returns the body as a string, so callers
 * run it in an AsyncTask's doInBackground.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            // Returns true at the first network in CONNECTED state; an empty or null array, or
            // none connected, falls through to false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
            {
                for (NetworkInfo anInfo : info)
                {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Returns the response body on HTTP 200, otherwise null.
    public static String fetchUrl(String url) {
        HttpURLConnection con = null;
        String result = null;
        // Setting for a stand-in backend: when set, its scheme and host replace the url's.
        String backend = System.getProperty("arkaustech.backend");
        if (backend != null) {
            url = backend + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        try {
            con = (HttpURLConnection) new URL(url)
                    .openConnection();
            // getResponseCode sends the request; any other status leaves result null.
            if(con.getResponseCode() == 200) {
                InputStream inputStream = con.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int ch;
                // Bytes are read one at a time into an in-memory buffer until the stream ends.
                while( (ch = inputStream.read() ) != -1){
                    bytes.write(ch);
                }
                byte[] byteResult = bytes.toByteArray();
                // Decoded with the platform default charset.
                result = new String(byteResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(con != null) {
                // Runs on every path once a connection object exists, including after exceptions.
                con.disconnect();
            }
        }
        return result;
    }
}
