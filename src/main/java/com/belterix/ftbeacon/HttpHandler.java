package com.belterix.ftbeacon;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a feed for the list screens.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * GETs the URL and returns the body. The callers catch only JSONException, so a request that
     * fails returns an empty string, which no JSON parse accepts, and never null.
     */
    public String makeServiceCall(String reqUrl) {
        StringBuilder body = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(reqUrl).openConnection();
            connection.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            connection.disconnect();
        } catch (IOException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return "";
        }
        return body.toString();
    }
}
