/*
 * Lists the .jpg files of Photoframes once, in the constructor, and decodes a picture file afresh
 * each time the grid binds a cell. Pictures saved later show only in a new adapter.
 */
package com.talsato.photoframes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Adapter over the .jpg files in Photoframes/ under external storage, where FrameActivity saves,
 * oldest first. A missing or empty folder gives no items.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	private final File[] pictures;

	public ImageAdapter(Context context) {
		mContext = context;
		File[] files = new File(Environment.getExternalStorageDirectory(), "Photoframes")
				.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return name.endsWith(".jpg");
					}
				});
		// listFiles gives null when the folder is missing or is not a directory; the empty array
		// keeps getCount at zero instead of failing.
		pictures = files == null ? new File[0] : files;
		// The names are the save times in milliseconds.
		Arrays.sort(pictures);
	}

	@Override
	public int getCount() {
		return pictures.length;
	}

	@Override
	public Object getItem(int position) {
		return pictures[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Only a fresh view needs its layout and scaling set; a recycled one keeps them and just
		// gets a new bitmap.
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes every fourth pixel each way, so a 600x600 picture becomes a 150x150 bitmap with
		// a sixteenth of the pixels.
		options.inSampleSize = 4;
		imageView.setImageBitmap(BitmapFactory.decodeFile(pictures[position].getPath(), options));
		return imageView;
	}
}
