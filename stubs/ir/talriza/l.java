// Stand-in for the ad client's ad view l (the ad network is not rebuilt): a WebView that shows its
// page's script the bridge, with a token of its own and the ad id.
package ir.talriza;

import android.content.Context;
import android.webkit.WebView;

import java.util.UUID;

public class l extends WebView {
    private final String token = UUID.randomUUID().toString();
    private String adId;

    public l(Context context) {
        super(context);
        k.INSTANCE.context = context.getApplicationContext();
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JavascriptInterfaceImpl(this), "adad");
    }

    String getToken() {
        return token;
    }

    String getAdId() {
        return adId;
    }

    void setAdId(String adId) {
        this.adId = adId;
    }

    void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    void refresh() {
        reload();
    }

    void refreshIfActive() {
        if (getVisibility() == VISIBLE)
            refresh();
    }
}
