/*
 * Robolectric tests of the frame pager. openEditFrame follows the app's own path from the home
 * screen to EditFrame, building each activity from the intent started by the one before, and
 * EditFrameTest relies on it.
 */
package com.quaverel.eidcardsandphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameSlidesTest
{
	/** Opens FrameSlides from the home screen, pages to the frame and picks it. */
	static EditFrame openEditFrame(int page)
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		MainActivityTest.press(main.findViewById(R.id.select_frame));
		FrameSlides slides = Robolectric.buildActivity(FrameSlides.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The page set here decides which frame the select button passes to EditFrame.
		slides.frameSlides.setCurrentItem(page);
		slides.findViewById(R.id.frameselect).performClick();
		Intent started = shadowOf(slides).getNextStartedActivity();
		// The select press must start EditFrame, because the activity is built from that very
		// intent.
		assertEquals(EditFrame.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(EditFrame.class, started).setup().get();
	}

	@Test
	public void pagerHoldsTheTenFrames()
	{
		FrameSlides slides = Robolectric.setupActivity(FrameSlides.class);
		assertEquals(10, slides.frameSlides.getAdapter().getCount());
	}

	@Test
	public void pickedFrameIsShownByEditFrame()
	{
		EditFrame edit = openEditFrame(7);
		// The frame's drawable is matched by the resource id it was created from.
		assertEquals(FrameSlides.frames[7], shadowOf(edit.frame.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void wideFrameTurnsToLandscapeAndTallOneDoesNot()
	{
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, openEditFrame(4).getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, openEditFrame(0).getRequestedOrientation());
	}
}
