// Stand-in for the ad client's singleton k (the ad network is not rebuilt): the store's version, the
// ad URLs with token and ad id, and the ad server's base URL, which points at this machine.
package ir.talriza;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

enum k {
    INSTANCE;

    Context context;
    private final String baseUrl = "http://localhost/";

    Integer a() {
        try {
            return context.getPackageManager().getPackageInfo("com.farsitel.bazaar", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    String a(String dest, String token, String adId) {
        return Uri.parse(dest).buildUpon().appendQueryParameter("token", token)
                .appendQueryParameter("adId", adId).build().toString();
    }

    String b() {
        return baseUrl;
    }
}
