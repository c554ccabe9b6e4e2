package report;

import android.content.Context;
import android.util.Log;

import androidx.core.text.d_2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * Sends analytics batches to the report URL in d_2.c.
 */
public class ReportUrlHolder {
    public static ReportUrlHolder instance;
    private final int timeoutMs;

    public ReportUrlHolder(Context context, int timeoutSeconds) {
        this.timeoutMs = timeoutSeconds * 1000;
    }

    /** POSTs the batch as JSON and returns the HTTP status, or -1 when nothing came back. */
    public int send(JSONArray batch) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(d_2.c).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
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
