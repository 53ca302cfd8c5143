/*
 * Pages through the files in the PhotoFrames folder on external storage, where EditFrame saves,
 * decoding each file into an ImageView when its page is created.
 */
package com.quaverel.eidcardsandphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

public class PhotoFrameAdapter extends PagerAdapter
{
	File[] myPhotos;
	Context mContext;
	
	PhotoFrameAdapter(Context context)
	{
		File file= new File(Environment.getExternalStorageDirectory()+ "/PhotoFrames");
	 	// listFiles returns null when the folder does not exist or cannot be read, and it
	 	// guarantees no order, so page order may not match save order.
	 	myPhotos=file.listFiles();
		mContext=context;
		
	}
	@Override
	public int getCount()
	{
		int count=0;
		try {
			// A null listing is caught here and counted as zero pages, so the pager shows nothing
			// instead of failing.
			count=myPhotos.length;
		} catch (NullPointerException e) {
			
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		    ImageView view= new ImageView(mContext);
		    view.setPadding(5, 10, 5, 10);
		    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		    // Each page decodes its full file every time it is created; no bitmap is cached
		    // between pages.
		    Bitmap bit = BitmapFactory.decodeFile(myPhotos[position].getAbsolutePath());
		    view.setImageBitmap(bit);
			container.addView(view,0);
			return view;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View)object);
	}
	
	public File getCurrentImage(int position)
	{
		// There is no bounds check; MyPhotoFrames calls this only after seeing a count above zero.
		return myPhotos[position];
	}

}
