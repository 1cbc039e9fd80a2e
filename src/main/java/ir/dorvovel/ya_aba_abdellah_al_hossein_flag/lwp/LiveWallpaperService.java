/*
 * Hosts the wallpaper: each engine owns one LiveWallpaperRenderer built from the application
 * context, redraws continuously and hands the position of each finger-down touch to that renderer,
 * which reads it on its next frame.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.threesixtymongolia.glwallpaperservice.GLWallpaperService;

public class LiveWallpaperService extends GLWallpaperService {

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new MyEngine();
	}
	
	
	
	class MyEngine extends GLWallpaperService.GLEngine  {
		LiveWallpaperRenderer renderer = new LiveWallpaperRenderer(LiveWallpaperService.this.getApplicationContext());
		

		public MyEngine() {
			super();
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// Only ACTION_DOWN reaches the renderer; moves and lifts still go to the superclass
			// above.
			if (event.getAction() == MotionEvent.ACTION_DOWN) { // this is a touched event
				renderer.posX = event.getX();
				renderer.posY = event.getY();
				renderer.isTouched = true;
			}
		}
		
		public void onDestroy() {
			super.onDestroy();
			renderer = null;
			
		}


	}
	
}
