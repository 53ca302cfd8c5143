/*
 * Supplies one ImageView per drawable id to the frame ViewPager; pages are built when the pager
 * asks for them and removed when it lets them go.
 */
package com.quaverel.eidcardsandphotoframe;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FrameSlidesAdapter extends PagerAdapter
{
	FrameSlides mContext;
	/**
	 * The single-entry default is replaced by the array passed to the constructor.
	 */
	int[] frames={0};

	FrameSlidesAdapter(int[] images, FrameSlides context)
	{
		mContext=context;
		frames=images;
	}
	
	@Override
	public int getCount()
	{
		
		return frames.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself, so a page matches its key only by
		// identity.
		return view == object;
	}

	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		    ImageView view= new ImageView(mContext);
		    view.setImageResource(frames[position]);
			container.addView(view,0);
			return view;
	}

	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View)object);
	}
	
	

}
