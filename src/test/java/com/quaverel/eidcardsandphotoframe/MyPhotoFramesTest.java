/*
 * Robolectric tests of the saved-pictures pager: 30 by 20 PNGs are written to PhotoFrames under
 * external storage, then the screen is opened from the home screen. The pictures must exist before
 * open() is called.
 */
package com.quaverel.eidcardsandphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoFramesTest
{
	File folder = new File(Environment.getExternalStorageDirectory(), "PhotoFrames");

	void savePicture(String name) throws Exception
	{
		// writePicture opens the file directly, so the folder has to exist first.
		folder.mkdirs();
		EditFrameTest.writePicture(new File(folder, name), 30, 20);
	}

	MyPhotoFrames open()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		MainActivityTest.press(main.findViewById(R.id.framed_photos));
		return Robolectric.buildActivity(MyPhotoFrames.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void pagerShowsEachSavedPicture() throws Exception
	{
		savePicture("1.png");
		savePicture("2.png");
		MyPhotoFrames photos = open();
		assertEquals(2, photos.photosSlide.getAdapter().getCount());
		// Both pages have views, since the pager builds the shown page and its neighbour.
		assertEquals(2, photos.photosSlide.getChildCount());
	}

	@Test
	public void shareSendsTheShownPictureOrNothingWithoutPictures() throws Exception
	{
		// Opened before any picture is written, the pager is empty and pressing share starts
		// nothing.
		MyPhotoFrames empty = open();
		assertEquals(0, empty.photosSlide.getAdapter().getCount());
		empty.findViewById(R.id.share_photo).performClick();
		assertNull(shadowOf(empty).getNextStartedActivity());

		savePicture("1.png");
		savePicture("2.png");
		MyPhotoFrames photos = open();
		photos.photosSlide.setCurrentItem(1);
		photos.findViewById(R.id.share_photo).performClick();
		Intent intent = shadowOf(photos).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		// With page 1 shown, the shared URI is the file of the second entry in myPhotos.
		assertEquals(Uri.fromFile(photos.photoCollection.myPhotos[1]), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
