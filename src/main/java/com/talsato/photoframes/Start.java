/*
 * Entry screen shown after the splash. It loads a banner ad, animates two promo images that open
 * store listings, and uses its start button to open Home. Two seconds after creation it asks for a
 * rating unless the "isRated" preference is already true. Only the rate button sets that flag, so
 * Later and Share app let the prompt return on the next creation. Back opens ExitLayout and closes
 * this screen, and the static ctxt exposes the current instance to other classes until it is
 * destroyed.
 */
package com.talsato.photoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Start extends Activity {

	ImageView startBtn;
	 /**
	  * Set in onCreate and cleared in onDestroy only when it still points at this instance, so an
	  * older Start's teardown does not clear a newer one.
	  */
	 static Context ctxt;
	 public Animation  zoomin, zoomout;
	 private AdView adView;
	 AdRequest adRequest;
	 
	/**
	 * Returns the live Start, or null when none is.
	 */
	public static Context getInstance() {
		return ctxt;
	}

	final Context context = this;
	 String PACKAGE_NAME;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ctxt = this;
		

		setContentView(R.layout.splash);
		
		// The private "prefs" file holds the rated flag that isAppRated reads and setAppRated
		// writes.
		sharePref = getSharedPreferences("prefs", Activity.MODE_PRIVATE);
	startBtn = (ImageView) findViewById(R.id.startBtn);
	adView = (AdView) findViewById(R.id.adView);
	adView.setAdListener(new ToastAdListener(this));
	adRequest = new AdRequest.Builder().build();
	// The ad is paused, resumed and destroyed together with this activity in onPause, onResume and
	// onDestroy.
	adView.loadAd(adRequest);



	
		PACKAGE_NAME = getApplicationContext().getPackageName();
		// One animation object is started on both promo images.
		zoomin = AnimationUtils.loadAnimation(this, R.anim.somet);
		ImageView whatsPro1 = (ImageView) findViewById(R.id.whatsPro1);
		ImageView whatsPro2 = (ImageView) findViewById(R.id.imageView1);
		whatsPro1.startAnimation(zoomin);
		
		whatsPro1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				searchonPlay("com.ganesh.clock");
				
			}
		});
		
		
		whatsPro2.startAnimation(zoomin);
	

		whatsPro2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				searchonPlay("com.venkateshwara.clock");
				
			}
		});

		startBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				Intent intent = new Intent(Start.this,Home.class);
								
				startActivity(intent);

			}
		});
		
		 // The Handler is created on the UI thread, so the check and the dialog run there two
		 // seconds later.
		 new Handler().postDelayed(new Runnable() {

				public void run() {
					   if(!isAppRated()){
					      showAlert();
					   } 
					 }
					}, 2000);
		
	
	}

	public void closeActivity() {
		finish();
	}
	
	
	/**
	 * Opens the store listing for a package name, first through the market: scheme; if no app
	 * handles that and startActivity throws, it retries with the web URL, which a browser can
	 * open.
	 */
	public void searchonPlay(String name){
		try{
			String url = "market://details?id=" + name;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url));
			startActivity(i1);
			
			
		}catch(Exception e){
			String url = "https://play.google.com/store/apps/details?id=" + name;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url));
			startActivity(i1);
			
		}
	}
	
	
	

	SharedPreferences sharePref;
	/**
	 * Assigned in showAlert before show, so the button callbacks find it set when they dismiss it.
	 */
	AlertDialog alertDialog = null;
	private void showAlert() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Dear user, Please do not forget to rate us. your appreciation will improve the product and provide you the most quality product.");
		alert.setTitle("Rate us");

		alert.setPositiveButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				alertDialog.dismiss();

			}

		});

		alert.setNegativeButton("Share app", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				alertDialog.dismiss();
				shareApp();

			}
		});

		alert.setNeutralButton(" Rate 5 Star", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                alertDialog.dismiss();   
                // The flag is written before leaving for the store, so the prompt stays off even
                // if opening the listing then fails.
                setAppRated();  
                
                String url = "market://details?id="+ PACKAGE_NAME;
                try {
                   Intent i1= new Intent(Intent.ACTION_VIEW);
                   i1.setData(Uri.parse(url));
                   startActivity(i1);
                } catch (Exception e) {
                	 Intent i1= new Intent(Intent.ACTION_VIEW);
                     i1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME));
                     startActivity(i1);
                }
                
             }
        });



		alertDialog = alert.create();
		alertDialog.show();

	}
	
	
	private boolean isAppRated(){
        return sharePref.getBoolean("isRated",false);
      }

      private void setAppRated(){
        sharePref.edit().putBoolean("isRated",true).commit();
      }
      
      /**
       * Sends a plain-text message with the store link for this app's own package through the
       * system chooser.
       */
      public void shareApp() {

      		  Intent i = new Intent(Intent.ACTION_SEND);
      	      i.setType("text/plain");
      	            
      	            
      	      String content= "Hi,\nCheck out this cool fun app https://play.google.com/store/apps/details?id="+ PACKAGE_NAME;
      	            
      	    
      		  i.putExtra(Intent.EXTRA_TEXT, content);
      		  startActivity(Intent.createChooser(i, "Share Ganesh Photoframes"));            
      		  
      	  }
      
      @Override
      public void onBackPressed() {
      	// super finishes this activity, then ExitLayout is started and finish is called again,
      	// which changes nothing further.
      	super.onBackPressed();
      	
      	startActivity(new Intent(getApplicationContext(), ExitLayout.class));
      	finish();
      }
      
   

	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (ctxt == this) ctxt = null;
		super.onDestroy();
	}
}
