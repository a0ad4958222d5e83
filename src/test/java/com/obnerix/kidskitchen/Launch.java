/*
 * Renders the activity that the manifest marks as the launcher into a bitmap and writes it to
 * target/splash.png. NATIVE graphics mode makes Robolectric draw real pixels; without it the PNG
 * would not show the screen.
 */
package com.obnerix.kidskitchen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Saves the launcher's activity to target/splash.png. Run it alone, as the README does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		// The launcher activity comes from the manifest, not from a fixed class, so the picture
		// follows whichever activity the manifest names.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obnerix.kidskitchen");
		View window = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(android.app.Activity.class), intent).setup().get().getWindow().getDecorView();
		// The decor view has been laid out by setup(), so its width and height are the window size
		// the bitmap needs.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The target directory must already exist; otherwise FileOutputStream throws
		// FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
			// PNG is lossless, so Bitmap.compress ignores the quality value 100.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
