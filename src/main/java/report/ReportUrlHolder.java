package report;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * Holds the analytics report URL, read from channel.json's data_url, and sends batches to it.
 */
public class ReportUrlHolder {
    public static ReportUrlHolder instance;
    public static String url;
    private final int timeoutMs;

    /**
     * The timeout is given in seconds and used for both connect and read: 10 gives 10000 ms. The
     * context is not kept.
     */
    public ReportUrlHolder(Context context, int timeoutSeconds) {
        this.timeoutMs = timeoutSeconds * 1000;
    }

    /** POSTs the batch as JSON and returns the HTTP status, or -1 when nothing came back. */
    public int send(JSONArray batch) {
        // Only an IOException counts as no reply; any status that comes back, 4xx and 5xx
        // included, is returned as it is.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is the whole batch as one UTF-8 JSON array.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(batch.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            return status;
        } catch (IOException e) {
            Log.i("Y1 ANALYSIS", "send failed: " + e);
            return -1;
        }
    }
}
