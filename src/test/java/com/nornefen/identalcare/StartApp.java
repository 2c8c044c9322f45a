package com.nornefen.identalcare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import contentserver.ContentServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part and no more. Starts the content server stand-in (or takes -Ddomain=host:port),
 * writes it into the "domain" preference, launches the launcher's activity, waits for the tips, prints the screen's
 * texts and saves its picture to target/home.png. Run: mvn -B test -Dtest=StartApp [-Ddomain=host:port]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String domain = System.getProperty("domain");
		ContentServer server = null;
		if (domain == null || domain.isEmpty()) {
			server = ContentServer.start(0);
			domain = "127.0.0.1:" + server.getPort();
		}
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("domain", Context.MODE_PRIVATE).edit().putString("domain", domain).commit();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(type, launch).setup().get();

		View tips = home.findViewById(R.id.linTips);
		long end = System.currentTimeMillis() + 20000;
		while (tips.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Thread.sleep(500); // lets the tip images arrive
		shadowOf(Looper.getMainLooper()).idle();

		View root = home.getWindow().getDecorView();
		System.out.println("Screen of " + type.getSimpleName() + " against " + domain + ":");
		for (String text : AppTestBase.texts(root)) {
			if (!text.isEmpty()) {
				System.out.println("  " + text);
			}
		}
		try (OutputStream out = new FileOutputStream("target/home.png")) {
			AppTestBase.draw(home).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture saved to target/home.png");
		if (server != null) {
			server.stop();
		}
	}
}
