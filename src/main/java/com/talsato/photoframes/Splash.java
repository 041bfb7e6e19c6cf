/*
 * Shows the splash layout for three seconds on a worker thread, then opens Start and finishes
 * itself; if the user left during the wait, Start is not opened.
 */
package com.talsato.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Splash extends Activity{

	ImageView img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.splashscreen);
		
		Thread splash = new Thread(){
			
			@Override
			public void run(){
				
				try {
					
					 img = (ImageView) findViewById(R.id.splash);
					
					// The sleep runs on the worker thread, so the UI thread stays free to draw the
					// splash.
					sleep(3*1000);
				} catch (InterruptedException e) {
					 e.printStackTrace();
				}
				
				Intent i = new Intent(getBaseContext(),Start.class);
				// Back during the wait has finished the splash: open nothing then.
				if (!isFinishing()) startActivity(i);
				finish();
				
			}
		};
		
		splash.start();
		
	}

}
