/*
 * Shows a photo whose path arrives in the launch intent under a chosen decorative frame, and lets
 * the user save the framed picture as a JPEG and share it. onCreate builds a strip of frame
 * thumbnails that the frames button opens and closes. Tapping a thumbnail makes that frame the
 * overlay's background. Save then captures the frame1 container through its drawing cache into a
 * file, and Share sends the last saved file. State passes through fields: the overlay background
 * gates Save, myImage links Save to Share, and isFrameEnable tracks whether the next frames tap
 * opens or closes the strip.
 */
package com.talsato.photoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameActivity extends Activity implements View.OnTouchListener {
	private static final int SELECT_PHOTO = 100;

	/**
	 * These are static, so each new instance replaces the references, and the click listeners
	 * created in onCreate read them through the class.
	 */
	static ImageView frameImages, view;
	Button folder, mframes, mSave, mShare;
	LinearLayout layer1, frameGallery, layer2;

	protected static final int CAMERA_REQUEST = 101;
	private View cell;
	FrameLayout frame1;
	File myImage;
	String imageName;
	RelativeLayout lout;
	/**
	 * True means the strip is closed and the next frames tap opens it; both the toggle and a frame
	 * pick keep this flag in step with the strip's visibility.
	 */
	boolean isFrameEnable = true;
	int count = 0;

	Button mRate;
	/**
	 * Full-size frame backgrounds, indexed in step with imageId: the thumbnail at position i
	 * applies imageFrames[i], so both arrays must have the same length.
	 */
	Integer[] imageFrames = { R.drawable.f01, R.drawable.f02, R.drawable.f03,
			R.drawable.f04, R.drawable.f05, R.drawable.f06, R.drawable.f07,
			R.drawable.f08, R.drawable.f09, R.drawable.f10

	};
	/**
	 * Thumbnail images, one gallery cell per entry.
	 */
	Integer[] imageId = {
			R.drawable.f01,
			R.drawable.f02,
			R.drawable.f03,
			R.drawable.f04,
			R.drawable.f05,
			R.drawable.f06,
			R.drawable.f07,
			R.drawable.f08,
			R.drawable.f09,
			R.drawable.f10};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frameactivity);

		lout = (RelativeLayout) findViewById(R.id.lout);
		frameGallery = (LinearLayout) this
				.findViewById(R.id.linearLayoutStyleFrameButtons);
		layer1 = (LinearLayout) this.findViewById(R.id.linear1);
		view = (ImageView) this.findViewById(R.id.imageView);
		frameImages = (ImageView) this.findViewById(R.id.imageView2);
		frame1 = (FrameLayout) this.findViewById(R.id.frames);
		
		// Rotation_Draging_Zooming receives touches on the photo; this activity's own onTouch is
		// not set as that view's listener.
		view.setOnTouchListener(new Rotation_Draging_Zooming());
		

		view.setVisibility(View.VISIBLE);
		mframes = (Button) this.findViewById(R.id.frame);
		mSave = (Button) this.findViewById(R.id.save);
		mShare = (Button) this.findViewById(R.id.share);

		
		folder = (Button) this.findViewById(R.id.folder);

		for (int i = 0; i < imageId.length; i++) {
			cell = getLayoutInflater().inflate(R.layout.frame_item, null);
			// Copy of the loop index captured by the click listener, so the third cell (i = 2)
			// applies imageFrames[2].
			final int j = i;
			ImageView imageView = (ImageView) cell
					.findViewById(R.id.ItemIcon);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view.setVisibility(View.VISIBLE);
					// A non-null overlay background is what later lets Save go ahead.
					frameImages.setBackgroundResource(imageFrames[j]);
					frameGallery.setVisibility(View.GONE);
					// The pick closes the strip, so the flag is reset and the next frames tap
					// reopens it.
					isFrameEnable = true;

				}
			});
			// Tags run from "Image#1" to "Image#10", one-based unlike the array index.
			imageView.setTag("Image#" + (i + 1));
			imageView.setImageResource(imageId[i]);
			frameGallery.addView(cell);
		}


		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the last saved picture; before any save there is nothing to send.
				if (myImage == null) {
					Toast.makeText(getApplicationContext(), "Please Save Image first",
							Toast.LENGTH_LONG).show();
					return;
				}
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myImage));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});

		folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FrameActivity.this, FolderActivity.class);
				startActivity(i);
			}
		});

		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The background stays null until a thumbnail has been tapped, so Save without a
				// frame only shows a toast.
				if (frameImages.getBackground() != null ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FrameActivity.this);
				builder.setMessage("Save Image");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								view.setVisibility(View.VISIBLE);
								// With the cache enabled, getDrawingCache returns a bitmap of
								// frame1's current content, the photo plus its overlay.
								frame1.setDrawingCacheEnabled(true);
								// The button row and frame strip are hidden before capture, and
								// layer1 is shown again after the try block whether or not the
								// write worked.
								layer1.setVisibility(View.GONE);
								frameGallery.setVisibility(View.GONE);

								Bitmap bm = frame1.getDrawingCache();
								File storagePath;

								try {

									// Files go to a Photoframes folder on external storage; mkdirs
									// creates it when missing and changes nothing when it already
									// exists.
									storagePath = new File(
											Environment.getExternalStorageDirectory()
													+ "/Photoframes/");
									storagePath.mkdirs();
									// The name is the current millisecond count plus ".jpg", e.g.
									// 1234567890123.jpg, so saves in different milliseconds get
									// distinct files.
									imageName = Long.toString(System
											.currentTimeMillis())
											+ ".jpg";
									myImage = new File(storagePath, imageName);
									FileOutputStream out = new FileOutputStream(
											myImage);

									// JPEG at quality 80; compress reports failure by returning
									// false, not by throwing.
									boolean written = bm.compress(Bitmap.CompressFormat.JPEG, 80,
											out);

									out.flush();
									out.close();
									// The stream is closed first, then a false result becomes an
									// IOException so it takes the same path as a write error.
									if (!written) throw new IOException();
									Toast.makeText(
											getApplicationContext(),
											"Image Saved" + storagePath,
											Toast.LENGTH_LONG).show();
									frame1.setDrawingCacheEnabled(false);

								} catch (IOException e) {
									// With myImage cleared, Share asks for a save again instead of
									// sending a file that failed to write.
									myImage = null;
									Toast.makeText(getApplicationContext(), "Image not saved",
											Toast.LENGTH_LONG).show();
								}
								layer1.setVisibility(View.VISIBLE);

							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert = builder.create();

				alert.show();
				
				}else{
					Toast.makeText(
							getApplicationContext(),
							"Please Select Frame",
							Toast.LENGTH_LONG).show();
				} 

			}
		});

		
		mframes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (count == 0) {
					count++;
				}

				if (isFrameEnable) {
					frameGallery.setVisibility(View.VISIBLE);
					isFrameEnable = false;
				} else {
					frameGallery.setVisibility(View.GONE);
					isFrameEnable = true;
				}

			}
		});

		// The caller must attach extras holding a picturePath string; getExtras returns null when
		// none were attached.
		Intent in = getIntent();
		Bundle extras = in.getExtras();

		String picturePath = extras.getString("picturePath");
		extras.getInt("id");

		new ImageAdapter(this);
		// decodeFile returns null when the path cannot be decoded, which leaves the photo view
		// empty.
		view.setImageBitmap(BitmapFactory.decodeFile(picturePath));

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false means touches passed here are not consumed.
		return false;
	}

}
