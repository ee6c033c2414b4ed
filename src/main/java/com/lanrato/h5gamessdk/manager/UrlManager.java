package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Opens the SDK's web pages and adds the app's parameters to their urls.
 */
public class UrlManager {
    private static final UrlManager instance = new UrlManager();

    public static UrlManager getInstance() {
        return instance;
    }

    /**
     * Shows the page in a WebView, in a dialog under the given title.
     */
    public void startWebView(Activity activity, String url, String title, Bundle savedInstanceState) {
        // Builds a new WebView and dialog on every call. Earlier dialogs are left open.
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        dialog.setContentView(webView);
        dialog.show();
    }

    /**
     * Adds the package name and version name as query parameters, after '?', or after '&' where
     * the url already has a query.
     */
    public String appendParams2WebUrl(Context context, String url) {
        // Stays empty when the package can't be found, so the url gets "ver=".
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return url + (url.contains("?") ? "&" : "?")
                + "pkg=" + Uri.encode(context.getPackageName())
                + "&ver=" + Uri.encode(versionName);
    }
}
