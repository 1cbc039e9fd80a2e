/*
 * Launcher screen fixed to portrait with four buttons: one opens the system live wallpaper
 * chooser, and the other three each start an ACTION_VIEW intent for a store URI, either a search
 * by a fixed package name limited to apps or the details page of one of two fixed packages.
 */
package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class LwpMain extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.lwpmain);

		// findViewById infers Button from the variable type; a view of another class under this id
		// would throw ClassCastException here.
		final Button button = findViewById(R.id.button_NdesignIrLogo);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent chooser = new Intent();
				chooser.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(chooser);
				// finish runs right after startActivity, so once the chooser opens this screen is
				// gone and back does not return to it.
				finish();
			}
		});
		

		/* more app button Start*/
		final Button more = findViewById(R.id.moreapps);
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View moreappsView) {
                final String packageName = "studio.example";
                
                String command = "bazaar://search?q=" + packageName + "&c=apps";
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(command));
                // If no installed app handles this URI scheme, startActivity throws
                // ActivityNotFoundException out of onClick; the two buttons below behave the same
                // way.
                startActivity(intent);
			}
		});
		/* more app button Finish*/		

		

		/* bt 01 button Start*/
		final Button bt01_lwpmain = findViewById(R.id.bt01_lwpmain_ir);
		bt01_lwpmain.setClickable(true);
		bt01_lwpmain.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View pkg01View1) {
				final String packageName1 = "com.example.app_one";
                String command1 = "bazaar://details?id=" + packageName1;
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(command1));
                startActivity(intent);
			}
			
		});
		/* bt 01 button Finish*/


		/* bt 02 button Start*/
		final Button bt02_lwpmain = findViewById(R.id.bt02_lwpmain_ir);
		bt02_lwpmain.setClickable(true);
		bt02_lwpmain.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View pkg02View1) {
				final String packageName2 = "com.example.app_two";	
		        String command2 = "bazaar://details?id=" + packageName2;
		        Intent intent=new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(command2));
		        startActivity(intent);
			}
			
		});
		/* bt 02 button Finish*/


	}
	
	public void onDestroy()
	{
		super.onDestroy();
	}
}
