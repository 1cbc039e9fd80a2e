/*
 * Exercises the JavaScript bridge that the ad view registers under the name "adad". Each test
 * fetches the bridge from the WebView shadow and calls it as page script would. The checks cover
 * the view's visibility and reloads, the token and ad id appended to hit, intent and popup URLs,
 * and the store version read through the package manager.
 */
package ir.talriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JavascriptInterfaceImplTest {
	private Activity activity;
	private l adView;
	private JavascriptInterface bridge;

	@Before
	public void registerTheBridge() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adView = new l(activity);
		// The bridge is the object registered on this very view, so calls on it act on adView.
		bridge = (JavascriptInterface) shadowOf(adView).getJavascriptInterface("adad");
		// Every URL check below expects adId=ad-7 from this call, until the hit test switches to
		// ad-8.
		bridge.setAdId("ad-7");
	}

	private Uri nextStarted() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getData();
	}

	@Test
	public void showHideAndRefreshActOnTheAdView() {
		bridge.hide();
		assertEquals(View.GONE, adView.getVisibility());
		// While the view is hidden, refreshIfActive must not reload. After show, it and refresh
		// reload once each, hence 2.
		bridge.refreshIfActive();
		assertEquals(0, shadowOf(adView).getReloadInvocations());
		bridge.show();
		assertEquals(View.VISIBLE, adView.getVisibility());
		bridge.refreshIfActive();
		bridge.refresh();
		assertEquals(2, shadowOf(adView).getReloadInvocations());
	}

	@Test
	public void hitSendsTokenAndAdIdAndWarnsOnAMissingPage() throws Exception {
		AtomicReference<String> query = new AtomicReference<String>();
		// Port 0 lets the OS pick a free port, read back through getAddress. The handler records
		// each request's query and answers 200 only for /ad; the -1 means no response body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			query.set(exchange.getRequestURI().getQuery());
			boolean found = exchange.getRequestURI().getPath().equals("/ad");
			exchange.sendResponseHeaders(found ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			bridge.hit(base + "/ad");
			// The query is checked right after hit returns, so the request must have finished by
			// then.
			assertEquals("token=" + adView.getToken() + "&adId=ad-7", query.get());
			ShadowLog.clear();
			bridge.setAdId("ad-8");
			bridge.hit(base + "/gone");
			assertEquals("token=" + adView.getToken() + "&adId=ad-8", query.get());
			// The 404 from /gone must leave a WARN as the first entry under the "Adad Client" tag.
			// Clearing the log beforehand keeps the first request's entries out.
			assertEquals(Log.WARN, ShadowLog.getLogsForTag("Adad Client").get(0).type);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void openIntentViewsTheUriAndSkipsAnEmptyOne() {
		bridge.openIntent("https://example.com/page");
		// The token and adId are appended after the page URL as query parameters.
		assertEquals("https://example.com/page?token=" + adView.getToken() + "&adId=ad-7", nextStarted().toString());
		bridge.openIntent("");
		// An empty URI starts nothing, so no intent is queued.
		assertNull(nextStarted());
	}

	@Test
	public void openPopupStartsThePopupScreen() {
		bridge.openPopup("https://example.com/popup", "<p>ad</p>", "Title", 300, 200, 1, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdadActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://example.com/popup?token=" + adView.getToken() + "&adId=ad-7", intent.getStringExtra("url"));
		assertEquals("<p>ad</p>", intent.getStringExtra("content"));
		assertEquals("Title", intent.getStringExtra("title"));
		assertEquals(300, intent.getIntExtra("width", 0));
		assertEquals(200, intent.getIntExtra("height", 0));
		assertEquals(1, intent.getIntExtra("showAnimation", 0));
		assertEquals(2, intent.getIntExtra("hideAnimation", 0));
		// baseURL is compared with the value k reports, not with a fixed string.
		assertEquals(k.INSTANCE.b(), intent.getStringExtra("baseURL"));
		assertEquals(adView.getToken(), intent.getStringExtra("token"));
		assertEquals("ad-7", intent.getStringExtra("adId"));
	}

	@Test
	public void bazaarVersionIsZeroUntilTheStoreIsInstalled() {
		// Without the store package installed the bridge reports 0. Installing a PackageInfo with
		// versionCode 801 makes it report 801.
		assertEquals(0, bridge.getBazaarVersion());
		PackageInfo bazaar = new PackageInfo();
		bazaar.packageName = "com.farsitel.bazaar";
		bazaar.versionCode = 801;
		shadowOf(activity.getPackageManager()).installPackage(bazaar);
		assertEquals(801, bridge.getBazaarVersion());
	}
}
