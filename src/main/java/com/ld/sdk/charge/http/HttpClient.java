/*
 * Sends an HttpRequest as a POST over HttpURLConnection and gathers the reply into an
 * HttpResponse. execute applies the request's headers and timeouts through configure, writes the
 * form body that HttpRequest.buildBody gets from buildQuery, and reads the reply text line by
 * line. It then calls readResponse to record the status code and two cache headers. If the URL is
 * malformed, or any I/O fails, execute returns null. That includes the IOException
 * HttpURLConnection throws from getInputStream for error statuses.
 */
package com.ld.sdk.charge.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HttpClient {

    private static final DateFormat HTTP_DATE_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    /**
     * Returns null for a null request and for any URL or I/O failure. Otherwise it returns a
     * response whose content is the reply text with each line ended by "\n". The reader and
     * connection are released in finally on every path.
     */
    public static HttpResponse execute(HttpRequest httpRequest) {
        BufferedReader buffer = null;
        if (httpRequest == null) {
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        String url = httpRequest.getUrl();
        HttpResponse httpResponse;
        try {
            URL httpUrl = new URL(url);
            httpResponse = new HttpResponse(url);
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            // Headers and timeouts must be set before getOutputStream or getInputStream opens the
            // connection, because HttpURLConnection rejects request properties once it is
            // connected.
            configure(httpRequest, httpURLConnection);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            String buildBody = httpRequest.buildBody();
            // An empty query string writes no body bytes.
            if (!HttpUtils.isEmpty(buildBody)) {
                httpURLConnection.getOutputStream().write(buildBody.getBytes());
            }
            buffer = new BufferedReader(
                    new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators, so "\n" is added back after each line; a reply of
            // "a\r\nb" is stored as "a\nb\n".
            while (true) {
                String readLine = buffer.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
                builder.append("\n");
            }
            httpResponse.setContent(builder.toString());
            // The status is read only after the body has been read successfully. A response
            // returned from here therefore carries the real code unless getResponseCode itself
            // fails.
            readResponse(httpURLConnection, httpResponse);
        } catch (MalformedURLException xe) {
            xe.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            HttpUtils.closeQuietly(buffer);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return httpResponse;
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order. Values pass
     * through HttpUtils.urlEncode and keys do not, so two entries give "k1=v1&k2=v2". A null or
     * empty map gives "".
     */
    public static String buildQuery(Map map) {
        StringBuilder builder = new StringBuilder("");
        if (map != null && map.size() > 0) {
            Iterator it = map.entrySet().iterator();
            try {
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    builder.append((String) entry.getKey());
                    builder.append("=");
                    builder.append(HttpUtils.urlEncode((String) entry.getValue()));
                    if (it.hasNext()) {
                        builder.append("&");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    private static void configure(HttpRequest httpRequest, HttpURLConnection httpURLConnection) {
        if (!(httpRequest == null || httpURLConnection == null)) {
            applyHeaders(httpRequest.getHeaders(), httpURLConnection);
            // Negative values, such as HttpRequest's default -1, leave the connection's own
            // timeouts in place. Zero is passed through, and HttpURLConnection treats it as no
            // timeout.
            if (httpRequest.getConnectTimeout() >= 0) {
                httpURLConnection.setConnectTimeout(httpRequest.getConnectTimeout());
            }
            if (httpRequest.getReadTimeout() >= 0) {
                httpURLConnection.setReadTimeout(httpRequest.getReadTimeout());
            }
        }
    }

    private static void readResponse(HttpURLConnection httpURLConnection, HttpResponse httpResponse) {
        if (!(httpResponse == null || httpURLConnection == null)) {
            try {
                // A failure here stores -1, the same value HttpResponse starts with.
                httpResponse.setStatusCode(httpURLConnection.getResponseCode());
            } catch (IOException e) {
                httpResponse.setStatusCode(-1);
            }
            // getHeaderField returns null for an absent header, and that null is stored under the
            // lowercase name.
            httpResponse.putHeader("expires", httpURLConnection.getHeaderField("Expires"));
            httpResponse.putHeader("cache-control", httpURLConnection.getHeaderField("Cache-Control"));
        }
    }

    /**
     * Copies each entry with a non-empty key onto the connection as a request property. It does
     * nothing for an empty map or a null connection.
     */
    public static void applyHeaders(Map map, HttpURLConnection httpURLConnection) {
        if (!HttpUtils.isEmpty(map) && httpURLConnection != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!HttpUtils.isEmpty((CharSequence) entry.getKey())) {
                    httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
    }
}
