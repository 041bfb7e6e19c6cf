/*
 * Inflates the folder layout and gives its grid an ImageAdapter, which reads the saved pictures
 * once, when this activity is created.
 */
package com.talsato.photoframes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

/**
 * Shows the saved pictures in a grid.
 */
public class FolderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder);
		((GridView) findViewById(R.id.grid)).setAdapter(new ImageAdapter(this));
	}
}
