/*
 * Inflates the exit layout and wires its exit button to finish, so a single click closes only this
 * activity, with nothing saved first.
 */
package com.talsato.photoframes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Exit screen that Start opens on Back; its button closes it.
 */
public class ExitLayout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);

		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
