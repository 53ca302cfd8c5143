/*
 * Shows the PNGs saved by EditFrame in a ViewPager and sends the file on screen to another app
 * through an ACTION_SEND intent carrying its file URI.
 */
package com.quaverel.eidcardsandphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

public class MyPhotoFrames extends Activity implements View.OnClickListener
{
	ViewPager photosSlide;
	PhotoFrameAdapter photoCollection;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_framed_photos);
		photosSlide=findViewById(R.id.framedphotos);
		// The adapter lists the folder once, here, so photos saved later appear only when this
		// activity is created again.
		photoCollection= new PhotoFrameAdapter(this);
		photosSlide.setAdapter(photoCollection);
	    photosSlide.setCurrentItem(0);
	    findViewById(R.id.share_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// nothing to share when no framed photos exist
		if (photoCollection.getCount() == 0)
			return;
		
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,
        Uri.fromFile(photoCollection.getCurrentImage(photosSlide.getCurrentItem())));
        intent.setType("image/jpeg");
        startActivity(intent);
		
	}
	
	
}
