/*
 * Robolectric tests that each home-screen button starts the expected activity or SMS intent; the
 * static press helper is shared by the other test classes.
 */
package com.quaverel.eidcardsandphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	static void press(View view)
	{
		// The down and up land at 1,1 in the view's own coordinates, inside any view that has a
		// size, and nothing is idled afterwards.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	Intent pressAndGetStarted(int id)
	{
		press(activity.findViewById(id));
		// Each call takes the next started intent from the shadow's queue and gives null when none
		// is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void shareAppStartsSmsWithItsText()
	{
		Intent intent = pressAndGetStarted(R.id.share_app);
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("smsto:", intent.getDataString());
		assertEquals(true, intent.getStringExtra("sms_body").contains("photo Frame App"));
	}

	@Test
	public void selectFrameStartsFrameSlides()
	{
		assertEquals(FrameSlides.class.getName(),
				pressAndGetStarted(R.id.select_frame).getComponent().getClassName());
	}

	@Test
	public void framedPhotosStartsMyPhotoFrames()
	{
		assertEquals(MyPhotoFrames.class.getName(),
				pressAndGetStarted(R.id.framed_photos).getComponent().getClassName());
	}
}
