package com.britenix.android.uniqlo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.britenix.android.uniqlo.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test; README names it): starts the stub backend and the app from its
 * launcher as Android would, follows it to the screen it settles on, prints that screen's class
 * and visible texts and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		app.launch(WelcomeActivity.class, null);
		Activity screen = app.current();
		System.out.println("SCREEN: " + screen.getClass().getName());
		for (String text : app.texts()) System.out.println("  " + text);
		View root = screen.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File out = new File("target/screen.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("SCREENSHOT: " + out.getAbsolutePath());
	}
}
