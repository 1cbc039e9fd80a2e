// Stand-in for the ad client's popup screen (the ad network is not rebuilt): the title, and in a
// WebView the content on its base URL, or else the URL.
package ir.talriza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class AdadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        WebView view = new WebView(this);
        String content = intent.getStringExtra("content");
        if (m.a(content))
            view.loadUrl(intent.getStringExtra("url"));
        else
            view.loadDataWithBaseURL(intent.getStringExtra("baseURL"), content, "text/html", "utf-8", null);
        setContentView(view);
    }
}
