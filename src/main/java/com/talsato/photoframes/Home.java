/*
 * Sends the system image picker, then on an OK result for that request looks up the picked item's
 * DATA column through the content resolver. It then opens FrameActivity with that file path as the
 * picturePath extra.
 */
package com.talsato.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * Lets the user pick a photo from the gallery and opens FrameActivity with the photo's file path.
 */
public class Home extends Activity {
	/**
	 * onActivityResult compares against this code to ignore results of other requests.
	 */
	private static final int SELECT_PHOTO = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, SELECT_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick starts nothing.
		if (requestCode != SELECT_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		String[] column = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(data.getData(), column, null, null, null);
		// With no row for the picked uri nothing opens; the cursor is closed either way.
		if (cursor.moveToFirst()) {
			Intent intent = new Intent(this, FrameActivity.class);
			intent.putExtra("picturePath", cursor.getString(cursor.getColumnIndex(column[0])));
			startActivity(intent);
		}
		cursor.close();
	}
}
