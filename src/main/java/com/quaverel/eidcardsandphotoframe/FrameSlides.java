/*
 * Shows the frame images in a ViewPager and, when the select control is clicked, stores the
 * visible page index in the static currentFrame and starts EditFrame, which reads that index in
 * its onCreate.
 */
package com.quaverel.eidcardsandphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

public class FrameSlides extends Activity implements View.OnClickListener
{

	ViewPager frameSlides;
	/**
	 * The array order fixes the indices that currentFrame and EditFrame.selectedFrame use.
	 */
	public static final int[] frames= 
		    { R.drawable.s1, R.drawable.s2,
		 		R.drawable.s3,R.drawable.s4,
                              R.drawable.s5,R.drawable.s6,
                              R.drawable.s7,R.drawable.s8,
                              R.drawable.s9,R.drawable.s10};
	 
	public static int currentFrame=0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout);
		
		frameSlides=findViewById(R.id.frameSlides);
		
		frameSlides.setAdapter(new FrameSlidesAdapter(frames, this));
	    frameSlides.setCurrentItem(0);
		findViewById(R.id.frameselect).setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v)
	{
		Intent intent= new Intent(FrameSlides.this, EditFrame.class);
		// Set before startActivity so EditFrame's onCreate reads the frame that was on screen.
		currentFrame=frameSlides.getCurrentItem();
		startActivity(intent);
	}
	
	
}
