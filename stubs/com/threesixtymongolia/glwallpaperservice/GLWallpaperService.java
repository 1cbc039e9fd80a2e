// Stand-in for the GLWallpaperService library, which no registry serves: a wallpaper service whose
// GLEngine drives a Renderer from the engine's own callbacks. No GL driver exists here: the GL10 it
// hands on is a plain stand-in, a java.lang.reflect.Proxy that takes every call and answers 0, false or null.
package com.threesixtymongolia.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {
		private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						Class<?> type = method.getReturnType();
						return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
					}
				});
		private final Handler handler = new Handler(Looper.getMainLooper());
		private Renderer renderer;
		private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
		private boolean hasSurface;
		private boolean visible;

		/**
		 * In this stub, frames run on the main looper every 16 ms, unlike a GL wallpaper engine,
		 * which draws on its own GL thread.
		 */
		private final Runnable frame = new Runnable() {
			public void run() {
				if (renderer != null && hasSurface && visible) {
					renderer.onDrawFrame(gl);
					if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)
						handler.postDelayed(this, 16);
				}
			}
		};

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
		}

		private void restartFrames() {
			handler.removeCallbacks(frame);
			handler.post(frame);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// This stub always passes a null EGLConfig, where a real engine passes the config it
			// chose.
			renderer.onSurfaceCreated(gl, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(gl, width, height);
			hasSurface = true;
			restartFrames();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			restartFrames();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			hasSurface = false;
			handler.removeCallbacks(frame);
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(frame);
			super.onDestroy();
		}
	}
}
