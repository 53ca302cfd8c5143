package com.quaverel.eidcardsandphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A photo under the frame: fitted into the view at first, moved with one finger and scaled with a
 * two-finger pinch. A touch that starts outside the shown picture is left to the views beneath.
 */
public class ExtendedImageView extends ImageView
{
	Matrix matrix = new Matrix();
	PointF last = new PointF();
	float lastDistance;

	public ExtendedImageView(Context context, Bitmap bm)
	{
		super(context);
		setScaleType(ScaleType.MATRIX);
		setBitmap(bm);
	}

	public void setBitmap(Bitmap bm)
	{
		setImageBitmap(bm);
		fitPicture();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fitPicture();
	}

	private void fitPicture()
	{
		if (getWidth() == 0 || getDrawable() == null)
			return;
		matrix.setRectToRect(pictureRect(), new RectF(0, 0, getWidth(), getHeight()),
				Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	private RectF pictureRect()
	{
		return new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
	}

	private RectF shownRect()
	{
		RectF shown = pictureRect();
		matrix.mapRect(shown);
		return shown;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			if (getDrawable() == null || !shownRect().contains(event.getX(), event.getY()))
				return false;
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on moving the photo from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(stays), event.getY(stays));
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1)
			{
				float distance = distance(event);
				float scale = distance / lastDistance;
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastDistance = distance;
			}
			else
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			last.set(event.getX(), event.getY());
			setImageMatrix(matrix);
			break;
		}
		return true;
	}

	private float distance(MotionEvent event)
	{
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
