/*
 * Robolectric tests of EditFrame, with a frame opened afresh for each test. addPhoto answers the
 * pick intent by writing a PNG to the file that intent names and delivering RESULT_OK, then lays
 * the layout out at 320 by 414 so the new photo gets fitted. touch sends one- or two-pointer
 * events through the layout, and shown reads where a photo's picture sits. The tests cover the
 * options dialog, adding, duplicating, removing and saving photos, gestures, and leaving the
 * screen.
 */
package com.quaverel.eidcardsandphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditFrameTest
{
	/**
	 * Field initializers run for each test instance, so every test starts with a newly opened
	 * frame and no photos.
	 */
	EditFrame edit = FrameSlidesTest.openEditFrame(0);
	File temp = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");

	void press(int id)
	{
		press(edit.editOptionDialog.findViewById(id));
	}

	/**
	 * The main looper is idled after the down and up so that work queued by the press, such as
	 * showing or closing a dialog, runs before the caller checks.
	 */
	static void press(View view)
	{
		MainActivityTest.press(view);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stands in for the photo picker: it writes a picture of the given size to the temp file. */
	Intent addPhoto(int width, int height) throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		press(R.id.add_photo);
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The result intent carries no data, so the picture reaches the activity only through the
		// temp file, which must exist before receiveResult.
		writePicture(temp, width, height);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent());
		// A photo is fitted only once the layout has a size; at 320 by 414 an 80 by 40 picture is
		// scaled by 4 to 320 by 160, with its top at 127.
		edit.layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(414, View.MeasureSpec.EXACTLY));
		edit.layout.layout(0, 0, 320, 414);
		return pick;
	}

	static void writePicture(File file, int width, int height) throws Exception
	{
		try (FileOutputStream out = new FileOutputStream(file))
		{
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void touch(View view, int action, float... xy)
	{
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Pointer ids run 0, 1 in coordinate order and all times are 0; sent to the layout, the
		// event is routed to its children.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * The matrix only scales and moves, so the mapped corners come back as the picture's left,
	 * top, right and bottom in view coordinates.
	 */
	float[] shown(ExtendedImageView photo)
	{
		float[] corners = {0, 0, photo.getDrawable().getIntrinsicWidth(), photo.getDrawable().getIntrinsicHeight()};
		photo.getImageMatrix().mapPoints(corners);
		return corners;
	}

	@Test
	public void menuButtonOpensEditDialogAndComesBackWhenItCloses()
	{
		press(edit.menuButton);
		assertTrue(edit.editOptionDialog.isShowing());
		assertFalse(edit.menuButton.isAttachedToWindow());
		edit.editOptionDialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.menuButton.isAttachedToWindow());
	}

	@Test
	public void addPhotoPicksACroppedImageAndPutsItUnderTheFrame() throws Exception
	{
		Intent pick = addPhoto(60, 40);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		assertEquals("true", pick.getStringExtra("crop"));
		assertEquals("JPEG", pick.getStringExtra("outputFormat"));
		assertEquals(Uri.fromFile(temp), pick.getParcelableExtra("output"));
		assertEquals(2, edit.layout.getChildCount());
		assertSame(edit.photos.get(0), edit.layout.getChildAt(0));
		assertSame(edit.frame, edit.layout.getChildAt(1));
		assertEquals(60, edit.photos.get(0).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void dragMovesPinchScalesAndTouchOutsideReachesThePhotoBeneath() throws Exception
	{
		// The older 40 by 80 photo fits to 207 by 414, and the newer 80 by 40 one sits at 0,127 to
		// 320,287 and gets touches first.
		addPhoto(40, 80);
		addPhoto(80, 40);
		ExtendedImageView older = edit.photos.get(0), newer = edit.photos.get(1);
		float[] before = shown(newer);
		assertEquals(320, before[2] - before[0], 0.5f);

		// The down at 160,207 lies inside the newer photo, so that photo takes the gesture, and
		// the move shifts it by 10,20 to top 147.
		touch(edit.layout, MotionEvent.ACTION_DOWN, 160, 207);
		touch(edit.layout, MotionEvent.ACTION_MOVE, 170, 227);
		// A second finger 40 away sets the starting distance; at 80 away the scale is 2 about the
		// midpoint 210,227, so the width becomes 640 and the top goes from 147 to 227 - 160 = 67.
		touch(edit.layout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 170, 227, 210, 227);
		touch(edit.layout, MotionEvent.ACTION_MOVE, 170, 227, 250, 227);
		touch(edit.layout, MotionEvent.ACTION_UP, 170, 227);
		float[] after = shown(newer);
		assertEquals(640, after[2] - after[0], 0.5f);
		assertEquals(before[1] + 20 - (227 - before[1] - 20), after[1], 0.5f);

		float[] beneath = shown(older);
		// The newer photo now starts at y 67, so a down at y 10 misses it and falls to the older
		// photo, which alone moves by -10,10.
		touch(edit.layout, MotionEvent.ACTION_DOWN, 160, 10);
		touch(edit.layout, MotionEvent.ACTION_MOVE, 150, 20);
		assertEquals(beneath[0] - 10, shown(older)[0], 0.5f);
		assertEquals(after[0], shown(newer)[0], 0.5f);
	}

	@Test
	public void duplicateGivesTheNewestPhotoASnapshotOrToasts() throws Exception
	{
		press(R.id.dub_photo);
		assertEquals("Add photo to duplicate ", ShadowToast.getTextOfLatestToast());
		addPhoto(60, 40);
		Bitmap old = ((BitmapDrawable) edit.photos.get(0).getDrawable()).getBitmap();
		// After duplicating, photo 0 holds a new bitmap that is 320 wide, the layout's width, not
		// the 60-wide picture.
		press(R.id.dub_photo);
		Bitmap now = ((BitmapDrawable) edit.photos.get(0).getDrawable()).getBitmap();
		assertNotSame(old, now);
		assertEquals(320, now.getWidth());
	}

	@Test
	public void removeTakesTheNewestPhotoAwayOrToasts() throws Exception
	{
		press(R.id.remove_photo);
		assertEquals("Frame Is Empty", ShadowToast.getTextOfLatestToast());
		addPhoto(60, 40);
		addPhoto(60, 40);
		ExtendedImageView older = edit.photos.get(0);
		press(R.id.remove_photo);
		assertEquals(1, edit.photos.size());
		assertEquals(2, edit.layout.getChildCount());
		assertSame(older, edit.layout.getChildAt(0));
	}

	@Test
	public void saveWritesOnePngOrToastsNothingToSave() throws Exception
	{
		File folder = new File(Environment.getExternalStorageDirectory(), "PhotoFrames");
		press(R.id.save_photo);
		assertEquals("Nothing To Save", ShadowToast.getTextOfLatestToast());
		assertFalse(folder.exists());
		addPhoto(60, 40);
		press(R.id.save_photo);
		assertEquals("Photo is Saved :)", ShadowToast.getTextOfLatestToast());
		assertEquals(1, folder.listFiles().length);
		assertTrue(folder.listFiles()[0].getName().endsWith(".png"));
		assertTrue(folder.listFiles()[0].length() > 0);
	}

	@Test
	public void saveThatCannotWriteLeavesTheWorkUnsaved() throws Exception
	{
		// A plain file named PhotoFrames takes the folder's place, so the save cannot write and
		// back must still ask first.
		new File(Environment.getExternalStorageDirectory(), "PhotoFrames").createNewFile();
		addPhoto(60, 40);
		press(R.id.save_photo);
		assertEquals("Photo is not Saved", ShadowToast.getTextOfLatestToast());
		edit.onBackPressed();
		assertTrue(edit.exitFrameDialog.isShowing());
	}

	@Test
	public void backWithUnsavedWorkAsksFirst() throws Exception
	{
		addPhoto(60, 40);
		edit.onBackPressed();
		assertTrue(edit.exitFrameDialog.isShowing());
		// No closes the dialog and keeps the activity; back inside the dialog does the same, and
		// only yes finishes.
		press(edit.exitFrameDialog.findViewById(R.id.no));
		assertFalse(edit.exitFrameDialog.isShowing());
		assertFalse(edit.isFinishing());
		assertTrue(edit.menuButton.isAttachedToWindow());
		edit.onBackPressed();
		edit.exitFrameDialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.menuButton.isAttachedToWindow());
		edit.onBackPressed();
		press(edit.exitFrameDialog.findViewById(R.id.yes));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void backAfterSaveFinishesAtOnce() throws Exception
	{
		addPhoto(60, 40);
		press(R.id.save_photo);
		edit.onBackPressed();
		assertFalse(edit.exitFrameDialog.isShowing());
		assertTrue(edit.isFinishing());
	}
}
