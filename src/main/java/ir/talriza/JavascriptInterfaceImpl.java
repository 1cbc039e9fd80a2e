/*
 * Implements JavascriptInterface by forwarding each call to the l object given to the constructor.
 * Visibility, refresh and ad id calls go straight to it, while hit, openIntent and openPopup first
 * pass their destination, with that object's token and ad id, to k.INSTANCE.a and use the returned
 * string. Every method catches any Exception and only logs it, so none throws to its caller.
 */
package ir.talriza;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;

public class JavascriptInterfaceImpl implements JavascriptInterface {

    /**
     * Only assigned in the constructor; every method reads or changes this object.
     */
    private l adView;

    public JavascriptInterfaceImpl(l adView) {
        this.adView = adView;
    }

    @Override
    public int getBazaarVersion() {
        // Stays 0 both when k.INSTANCE.a() returns null and when it throws.
        int r = 0;
        try {
            Integer ver = k.INSTANCE.a();
            r = ver != null ? ver : 0;
        } catch (Exception e) {
            Log.e("Adad Client", "exception while querying bazaar", e);
        }
        return r;
    }

    public void hide() {
        try {
            this.adView.setVisible(false);
        } catch (Exception e) { 
        	Log.e("Adad Client", "exception while hiding ad", e);
        }
    }

    public void hit(String dest) {
        try {
            String url = k.INSTANCE.a(dest, this.adView.getToken(), this.adView.getAdId());
            // The response stream is closed without reading the body, and disconnect runs in
            // finally even when closing fails. getInputStream throws FileNotFoundException for a
            // not-found status, which is logged as a warning rather than an error.
            HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
            try {
                connection.getInputStream().close();
            } finally {
                connection.disconnect();
            }
        } catch (FileNotFoundException e) {
            Log.w("Adad Client", "unable to hit Adad server");
        } catch (Exception e) { 
        	Log.e("Adad Client", "exception while hitting server", e); 
        }
    }

    public void openIntent(String uri) {
        try {
            // The URI is only opened when m.a(uri) returns false. uri is reassigned before the
            // intent is built, so a failure after that point logs the returned string, not the
            // original argument.
            if (!m.a(uri)) {
                uri = k.INSTANCE.a(uri, this.adView.getToken(), this.adView.getAdId());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));

                Context context = this.adView.getContext();
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // don't explode
                }
            }
        } catch (Exception e) {
            Log.e("Adad Client", "exception while trying to open intent: " + uri, e);
        }
    }

    public void openPopup(String dest, String content, String title, int width, int height, int showAnimation, int hideAnimation) {
        try {
            String url = k.INSTANCE.a(dest, this.adView.getToken(), this.adView.getAdId());
            Context context = this.adView.getContext();
            // Explicit intent for the popup activity; it carries the returned URL alongside the
            // raw content and title, the size and animation values, k.INSTANCE.b() as baseURL, and
            // the token and ad id.
            Intent intent = new Intent(context, AdadActivity.class);

            intent.putExtra("content", content);
            intent.putExtra("url", url);
            intent.putExtra("title", title);

            intent.putExtra("width", width);
            intent.putExtra("height", height);
            intent.putExtra("baseURL", k.INSTANCE.b());
            intent.putExtra("showAnimation", showAnimation);
            intent.putExtra("hideAnimation", hideAnimation);
            intent.putExtra("token", this.adView.getToken());
            intent.putExtra("adId", this.adView.getAdId());

            context.startActivity(intent);

        } catch (Exception e) {
            Log.e("Adad Client", "exception while opening popup", e);
        }
    }

    public void refresh() {
        try {
            this.adView.refresh();
        } catch (Exception e) {
            Log.e("Adad Client", "exception while trying to refresh ad", e);
        }
    }

    @Override
    public void refreshIfActive() {
        try {
            this.adView.refreshIfActive();
        } catch (Exception e) {
            Log.e("Adad Client", "exception while trying to refresh ad", e);
        }
    }

    @Override
    public void setAdId(String adid) {
        try {
            this.adView.setAdId(adid);
        } catch (Exception e) { 
        	Log.e("Adad Client", "exception while setting ad id", e);
        }
    }

    @Override
    public void show() {
        try {
            this.adView.setVisible(true);
        } catch (Exception e) { 
        	Log.e("Adad Client", "exception while making adview visible", e);
        }
    }
}
