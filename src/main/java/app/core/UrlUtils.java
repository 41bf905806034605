/*
 * Builds image URLs for user and news uploads by joining a server base URL, a folder path and a
 * file name.
 */
package app.core;

public class UrlUtils {


    private static final String SERVER_URL = System.getProperty("api.url", "https://api.example/");

    private static final String USER_IMAGE_PATH = "uploads/user/";

    private static final String NEWS_IMAGE_PATH = "uploads/news/";

    // This function will return the upload folder
    private static String getUploadPath(String path) {
        return SERVER_URL + path;
    }

    public static String userImageUrl(String imageName) {
        return getUploadPath(USER_IMAGE_PATH) + imageName;
    }

    public static String newsImageUrl(String imageName) {
        return getUploadPath(NEWS_IMAGE_PATH) + imageName;
    }
}
