package androidx.core.text;

/**
 * The analytics report URL, read from channel.json's data_url.
 */
public final class d_2 {
    public static String c;
}
