package app.utils;

/**
 * App-wide values that are not tied to a screen, and the backend address setting.
 */
public class Constants {

    /**
     * Result of the connectivity probe that appli runs. It starts as true, so the screens that
     * open before the first probe answer do not report a missing connection.
     */
    public static boolean isInternetAvailable = true;

    /**
     * Total number of dates of the last feed reply (User_Dates_total_count).
     */
    public static int FEED_COUNT = 0;

    /**
     * Promo videos played in turn by PromoVideoPlayerActivity, served by the backend.
     */
    public static String[] URL_LIST = new String[]{"https://service.example/web-services/promo/promo1.mp4",
            "https://service.example/web-services/promo/promo2.mp4"};

    /**
     * Applies the "app.backend" system property: when it is set, the scheme, host and port of url
     * are replaced by it and the path and query are kept. For example, with app.backend
     * "http://127.0.0.1:8089", "https://api.example/web-services/a.php?id=1" becomes
     * "http://127.0.0.1:8089/web-services/a.php?id=1". Without the property, url is returned as
     * it is.
     */
    public static String backendUrl(String url) {
        String backend = System.getProperty("app.backend");
        if (url == null || backend == null || backend.trim().equals("")) {
            return url;
        }
        backend = backend.trim();
        while (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", java.util.regex.Matcher.quoteReplacement(backend));
    }
}
