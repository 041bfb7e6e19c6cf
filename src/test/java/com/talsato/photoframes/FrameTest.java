/*
 * Robolectric tests of the picture flow from Home's pick, through FrameActivity's touch handling,
 * frame gallery, save and share, to the folder grid. Before each test, photo writes a 600x600
 * green JPEG to the cache and keeps its path in photoPath for FrameActivity's extra and the Media
 * provider. It then builds a FrameActivity that is already shown.
 */
package com.talsato.photoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
	static String photoPath;
	private FrameActivity frame;

	/** The host's media provider, which Robolectric lacks: every image is the test photo. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			// Every query, whatever its uri or selection, gives one row with photoPath in the
			// first requested column, which fits Home's one-column DATA query.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { photoPath });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void photo() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		photoPath = file.getPath();
		frame = Robolectric.buildActivity(FrameActivity.class,
				new Intent().putExtra("picturePath", photoPath)).setup().get();
	}

	/**
	 * Takes the oldest started intent not yet read, so successive calls walk the starts in order
	 * and give null once none remain.
	 */
	private Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homePickOpensFrameActivityAndCancelStartsNothing() {
		// Binds Media to the authority media, which the picked uri below names, so Home's query
		// reaches it.
		Robolectric.setupContentProvider(Media.class, "media");
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		home.findViewById(R.id.gallery).performClick();
		Intent pick = nextStarted(home);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, picked);
		assertNull(nextStarted(home));
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked);
		Intent opened = nextStarted(home);
		assertEquals(FrameActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(photoPath, opened.getStringExtra("picturePath"));
	}

	/**
	 * Dispatches one MotionEvent to the view with a pointer per x,y pair and ids from 0, so the
	 * touch listener runs on it; an odd last value is dropped.
	 */
	private void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void photoShowsAndDragsZoomsRotates() {
		ImageView photo = frame.findViewById(R.id.imageView);
		assertEquals(600, photo.getDrawable().getIntrinsicWidth());
		touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
		touch(photo, MotionEvent.ACTION_MOVE, 60, 40);
		touch(photo, MotionEvent.ACTION_UP, 60, 40);
		float[] v = new float[9];
		photo.getImageMatrix().getValues(v);
		// Down at (10,10) then a move to (60,40) gives an offset of (50,30); the up only resets
		// the mode, so the offset stays.
		assertEquals(50, v[Matrix.MTRANS_X], 0.01);
		assertEquals(30, v[Matrix.MTRANS_Y], 0.01);
		touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
		// Index 1 goes in the action's pointer bits; the fingers are 100 apart, past 10, so zoom
		// starts with its midpoint at (150,100).
		touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		// Moving the second finger to (100,300) doubles the spacing to 200. The angle of finger 0
		// minus finger 1 goes from 180 degrees to -90, a turn of -270 that equals +90.
		touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
		photo.getImageMatrix().getValues(v);
		// Twice as far apart and turned a quarter: the scale lies in the skew term.
		assertEquals(0, v[Matrix.MSCALE_X], 0.01);
		assertEquals(2, v[Matrix.MSKEW_Y], 0.01);
	}

	@Test
	public void framesButtonTogglesGalleryAndThumbnailLaysFrame() {
		LinearLayout gallery = frame.findViewById(R.id.linearLayoutStyleFrameButtons);
		View frames = frame.findViewById(R.id.frame);
		assertEquals(10, gallery.getChildCount());
		frames.performClick();
		assertEquals(View.VISIBLE, gallery.getVisibility());
		frames.performClick();
		assertEquals(View.GONE, gallery.getVisibility());
		frames.performClick();
		// Picking the third thumbnail hides the gallery and sets drawable f03 as imageView2's
		// background behind the photo.
		gallery.getChildAt(2).findViewById(R.id.ItemIcon).performClick();
		assertEquals(View.GONE, gallery.getVisibility());
		assertEquals(R.drawable.f03,
				shadowOf(frame.findViewById(R.id.imageView2).getBackground()).getCreatedFromResId());
		frames.performClick();
		assertEquals(View.VISIBLE, gallery.getVisibility());
	}

	@Test
	public void saveWithoutFrameAsksForOne() {
		frame.findViewById(R.id.save).performClick();
		assertEquals("Please Select Frame", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Clicks save and then a dialog button, runs the work queued on the main looper, and sleeps so
	 * that two saves in a row fall in different milliseconds.
	 */
	private void save(int button) throws Exception {
		frame.findViewById(R.id.save).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(2);
	}

	@Test
	public void saveWritesFramedJpegShareSendsItFolderShowsAll() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Photoframes");
		assertEquals(0, ((GridView) Robolectric.buildActivity(FolderActivity.class).setup().get()
				.findViewById(R.id.grid)).getAdapter().getCount());
		frame.findViewById(R.id.frame).performClick();
		((LinearLayout) frame.findViewById(R.id.linearLayoutStyleFrameButtons)).getChildAt(0).findViewById(R.id.ItemIcon).performClick();
		// A plain file where the folder should be makes the save fail with a toast; the file is
		// removed before the later saves.
		dir.createNewFile();
		save(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
		dir.delete();
		frame.findViewById(R.id.share).performClick();
		assertNull(nextStarted(frame));
		// The negative button saves nothing, so the folder is never made and list gives null.
		save(AlertDialog.BUTTON_NEGATIVE);
		assertNull(dir.list());
		save(AlertDialog.BUTTON_POSITIVE);
		save(AlertDialog.BUTTON_POSITIVE);
		File[] saved = dir.listFiles();
		assertEquals(2, saved.length);
		// A saved file still has the green photo at its centre, while a pixel 2 in from the left
		// edge is mostly red, from the chosen frame.
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		int centre = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
		assertTrue(Color.green(centre) > 200 && Color.red(centre) < 50);
		int edge = jpeg.getPixel(2, jpeg.getHeight() / 2);
		assertTrue(Color.red(edge) > 150 && Color.green(edge) < 80);

		frame.findViewById(R.id.share).performClick();
		// The started intent wraps a send intent, read from EXTRA_INTENT, which carries a JPEG
		// stream of frame.myImage.
		Intent send = nextStarted(frame).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(frame.myImage), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(frame.myImage.exists());

		// A non-jpg file in the folder is filtered out, so the grid still counts the two pictures.
		new File(dir, "notes.txt").createNewFile();
		frame.findViewById(R.id.folder).performClick();
		Intent folder = nextStarted(frame);
		Activity grid = Robolectric.buildActivity(FolderActivity.class, folder).setup().get();
		assertEquals(2, ((GridView) grid.findViewById(R.id.grid)).getAdapter().getCount());
	}
}
