/*
 * Robolectric tests of the wallpaper engine and its renderer, driven through GLWallpaperService,
 * whose frames are posted to the main looper. start brings an engine up through surface creation,
 * sizing and visibility. nextFrame idles the looper to run whatever frame is queued. RecordingGl
 * is passed as the GL10 where a test must observe the renderer's calls or feed it pixels.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	/** A GL10 that counts uploaded textures, keeps the last vertices drawn and reads back the given pixels. */
	static class RecordingGl {
		int textures;
		float[] vertices;
		int[] pixels = new int[0];
		/**
		 * A dynamic proxy implements every GL10 method, and each call goes through record.
		 */
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> record(method, args));

		private Object record(Method method, Object[] args) {
			if (method.getName().equals("glGenTextures"))
				textures++;
			if (method.getName().equals("glVertexPointer")) {
				// duplicate leaves the renderer's own buffer position untouched while the copy is
				// rewound and read in full.
				FloatBuffer buffer = ((FloatBuffer) args[3]).duplicate();
				buffer.position(0);
				vertices = new float[buffer.remaining()];
				buffer.get(vertices);
			}
			if (method.getName().equals("glReadPixels"))
				((IntBuffer) args[6]).put(pixels);
			Class<?> type = method.getReturnType();
			// A null return for a primitive result would fail when unboxed, so int and boolean
			// calls answer 0 and false.
			return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
		}
	}

	private LiveWallpaperService.MyEngine start(int width, int height) {
		LiveWallpaperService.MyEngine engine = (LiveWallpaperService.MyEngine) Robolectric
				.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBX_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	private static void nextFrame() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void flagWavesTurnedToTheScreen() {
		LiveWallpaperService.MyEngine engine = start(480, 800);
		nextFrame();
		// Portrait (480 wide, 800 high) expects the plane turned -90 degrees about z and placed at
		// z -80. Landscape expects 0 and -60.
		assertEquals(-90f, engine.renderer.plane3D.rz, 0);
		assertEquals(-80f, engine.renderer.plane3D.z, 0);
		engine.onSurfaceChanged(null, PixelFormat.RGBX_8888, 800, 480);
		nextFrame();
		assertEquals(0f, engine.renderer.plane3D.rz, 0);
		assertEquals(-60f, engine.renderer.plane3D.z, 0);

		// Two frames drawn on one recorder must submit vertex arrays of the same size but
		// different contents, so the mesh has moved between frames.
		RecordingGl own = new RecordingGl();
		engine.renderer.onDrawFrame(own.gl);
		float[] before = own.vertices;
		engine.renderer.onDrawFrame(own.gl);
		assertEquals(before.length, own.vertices.length);
		assertFalse(java.util.Arrays.equals(before, own.vertices));
	}

	@Test
	public void textureIsDecodedOncePerGlContext() {
		LiveWallpaperRenderer renderer = start(480, 800).renderer;
		RecordingGl first = new RecordingGl(), second = new RecordingGl();
		// first receives onSurfaceCreated twice and must still count one glGenTextures. A new GL
		// context, second, gets its own upload.
		for (RecordingGl context : new RecordingGl[] { first, first, second }) {
			renderer.onSurfaceCreated(context.gl, null);
			renderer.onDrawFrame(context.gl);
		}
		assertEquals(1, first.textures);
		assertEquals(1, second.textures);
	}

	@Test
	public void touchReachesTheRendererUntilTheNextFrame() {
		LiveWallpaperService.MyEngine engine = start(480, 800);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		assertEquals(10f, engine.renderer.posX, 0);
		assertEquals(20f, engine.renderer.posY, 0);
		assertTrue(engine.renderer.isTouched);
		// The next drawn frame clears the touch flag. A move that comes without a fresh down
		// leaves the recorded position at 10, 20.
		nextFrame();
		assertFalse(engine.renderer.isTouched);

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		assertEquals(10f, engine.renderer.posX, 0);
		assertEquals(20f, engine.renderer.posY, 0);
		assertFalse(engine.renderer.isTouched);
	}

	@Test
	public void savePixelsGivesTheRegionUprightInArgb() {
		RecordingGl own = new RecordingGl();
		// GL's rows from the bottom up, each pixel's bytes R, G, B, A read as one little-endian int
		own.pixels = new int[] { 0xFF808080, 0xFF808080, 0xFF0000FF, 0xFF0000FF, 0xFFFF0000, 0xFF00FF00 };
		// The array holds three GL rows of two pixels, bottom first. Only rows 1 and 2 fall in a
		// region starting at y=1, and the asserted bitmap puts GL's top row first. For example,
		// 0xFFFF0000 read as the bytes 00, 00, FF, FF is opaque blue.
		Bitmap bitmap = LiveWallpaperRenderer.SavePixels(0, 1, 2, 2, own.gl);
		int[] argb = new int[4];
		bitmap.getPixels(argb, 0, 2, 0, 0, 2, 2);
		assertArrayEquals(new int[] { Color.BLUE, Color.GREEN, Color.RED, Color.RED }, argb);
	}
}
