/*
 * Lets the user stack gallery photos under a chosen frame image and save the result as a PNG.
 * onCreate builds a RelativeLayout that holds the frame, floats a menu button above the activity
 * through the WindowManager, and prepares two dialogs whose buttons all send their touches to
 * onTouch. Adding a photo starts a crop-capable picker that writes into a temp file;
 * onActivityResult decodes that file, adds an ExtendedImageView and re-adds the frame so the frame
 * stays on top. The menu button is removed from the window whenever a dialog opens and is added
 * back by the dialog's close paths, so each removal and re-add must stay paired.
 */
package com.quaverel.eidcardsandphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EditFrame extends Activity implements View.OnTouchListener
{
	/**
	 * Kept as the last child of layout so it draws over every photo; addFrame moves it back to the
	 * end after each photo is added.
	 */
	ImageView frame ;
	RelativeLayout layout;
	ImageView menuButton;
	/**
	 * Photos in the order they were added; removePhoto and duplicatePhoto act only on the last
	 * entry, and the list mirrors the photo children of layout.
	 */
	ArrayList <ExtendedImageView>photos;
	Dialog editOptionDialog ;
	private static final String TEMP_PHOTO_FILE = "temporary_holder.jpg";
	WindowManager manager;
	Dialog exitFrameDialog;
	private InterstitialAd interstitial;
	/**
	 * Starts true, so back exits at once until a photo is picked; addPhoto sets it false and a
	 * successful save sets it true again.
	 */
	private boolean isPhotoSaved=true;
	final int PIC_CROP = 1;
	/**
	 * Index into FrameSlides.frames, copied from FrameSlides.currentFrame when the activity is
	 * created.
	 */
	int selectedFrame=0;
	/**
	 * Set only when the edit dialog is opened from the menu button, which removes that button;
	 * dismissListener uses it to decide whether to add the button back.
	 */
	boolean editDialogIsShowing=false;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		layout= new RelativeLayout(this);
		 layout.setDrawingCacheEnabled(true); 
		frame= new ImageView(this);
		
		menuButton=new ImageView(this);
		setContentView(layout);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		photos=new ArrayList<ExtendedImageView>();
		// Must be set before changeOrientation and addFrame, because both index FrameSlides.frames
		// with it.
		selectedFrame=FrameSlides.currentFrame;
		changeOrientation();
		addFrame();
		// addMenuButton assigns manager, which onBackPressed and both dialog listeners depend on.
		addMenuButton();
		initEditOptionDialog();
		initExitDialog();
		addAd();
		
	}


	private void initExitDialog()
	{
		exitFrameDialog = new Dialog(this);
		exitFrameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitFrameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exitFrameDialog.setContentView(R.layout.frame_exit_activity);
		exitFrameDialog.findViewById(R.id.yes).setOnTouchListener(this);
		exitFrameDialog.findViewById(R.id.no).setOnTouchListener(this);
		exitFrameDialog.setOnCancelListener(cancelListener);
	}


	private void initEditOptionDialog()
	{
		editOptionDialog= new Dialog(this);
		editOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		editOptionDialog.getWindow().
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
		editOptionDialog.setContentView(R.layout.edit_photo_dialog);
		editOptionDialog.findViewById(R.id.save_photo).setOnTouchListener(this);
		editOptionDialog.findViewById(R.id.dub_photo).setOnTouchListener(this);
		editOptionDialog.findViewById(R.id.remove_photo).setOnTouchListener(this);	
		editOptionDialog.findViewById(R.id.add_photo).setOnTouchListener(this);
		editOptionDialog.setOnDismissListener(dismissListener);
	}


	
	

	private void addMenuButton() 
	{
		// The button lives in its own window rather than in layout, so it stays out of the drawing
		// cache that savePhoto and duplicatePhoto capture.
		manager=(WindowManager)getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams menuButtonParams = getMenuButtonParams();
		menuButton.setImageResource(R.drawable.menu);
		menuButton.setOnTouchListener(this);
		manager.addView(menuButton, menuButtonParams);
	}

	/**
	 * @param bit
	 * @throws IOException
	 */
	private void saveImageToSdcard(Bitmap bit) throws IOException
	{
		// Writes into the same PhotoFrames folder that PhotoFrameAdapter lists, creating it on
		// first use.
		File file= new File(Environment.getExternalStorageDirectory()+ "/PhotoFrames");
		if(!file.exists())
			file.mkdirs();
		// The current time in milliseconds gives each save its own name, e.g. 1700000000000.png,
		// so earlier saves are never replaced.
		File pic= new File(file.getAbsolutePath()+ "/"+ System.currentTimeMillis() + ".png");
		FileOutputStream out= new FileOutputStream(pic);
		bit.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	
	

	private void changeOrientation()
	{
		// Decodes the whole frame only to compare its sides; an 800x600 frame forces landscape,
		// while a portrait or square frame leaves the orientation unchanged.
		Bitmap bit =BitmapFactory.decodeResource(getResources(), FrameSlides.frames[selectedFrame]);
		if(bit.getWidth()>bit.getHeight())
			EditFrame.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
	}
	


	private RelativeLayout.LayoutParams getWrapContentParams()
	{
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	
		return params;
	}


	

	private void addFrame()
	{
		RelativeLayout.LayoutParams params;
		params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		frame.setImageResource(FrameSlides.frames[selectedFrame]);
		frame.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// ViewGroup.addView throws IllegalStateException when the child already has a parent;
		// removing and re-adding moves the frame to the end of the child list, above any photo
		// added since.
		try
		{
			 layout.addView(frame,params);
		}
		catch (IllegalStateException e)
		{
			layout.removeView(frame);
			layout.addView(frame,params);
		}
	}
	



	private void addImage(Bitmap bm)
	{
	ExtendedImageView photo =	new ExtendedImageView(this, bm);
	photos.add(photo);
	RelativeLayout.LayoutParams photoParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT );		
	// Each photo fills the layout; calling addFrame right after puts the frame back above it.
	layout.addView(photo,photoParams);
	addFrame();
	}


	
	private Uri getTempUri()
	{
	   return Uri.fromFile(getTempFile());
	}


	
	/**
	 * Always returns the same fixed file, so the picker's output and the later read in
	 * onActivityResult point at one path; a failed createNewFile is ignored, and null is returned
	 * when external storage is not mounted.
	 */
	private File getTempFile()
	{
	   if (isSDCARDMounted())
	   {

	     File f = new File(Environment.getExternalStorageDirectory(),TEMP_PHOTO_FILE);
	     try
	     {
	       f.createNewFile();
	     }
	     catch (IOException e)
	     {

	     }    
	     return f;
	   } 
	   else
	   { 
	     return null;
	   }
	   }


	private boolean isSDCARDMounted()
	{
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}


	

	@Override
	public void onBackPressed()
	{
		// With unsaved changes the exit dialog decides; otherwise the floating button is removed
		// before finishing, because it belongs to the WindowManager and not to the activity's
		// layout.
		if(!isPhotoSaved)
		showAlertDialog();
		else{
		manager.removeViewImmediate(menuButton);
		finish();}
	}
	
	private void showAlertDialog()
	{
		// The button is hidden while the dialog shows; dismissExitDialog or cancelListener puts it
		// back.
		manager.removeViewImmediate(menuButton);
		exitFrameDialog.show();
		
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
	{
		switch(requestCode) 
		{
		// PIC_CROP is the picker started in addPhoto. The cropped picture is read from the temp
		// file, not from the returned intent.
		case PIC_CROP:
			if(resultCode == RESULT_OK)
			{ 
				// The intent only gates the step; the bitmap itself comes from the temp file the
				// picker wrote.
				if(imageReturnedIntent != null){	
					File temp=getTempFile();
					Bitmap selectedImage=BitmapFactory.decodeFile(temp.getAbsolutePath());
					addImage(selectedImage);
					// The edit dialog stays open while the picker runs; dismissing it here fires
					// dismissListener, which restores the menu button.
					editOptionDialog.dismiss();
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Each helper receives both DOWN and UP: DOWN swaps in the pressed image and UP performs
		// the action. Returning true from DOWN is what keeps the UP events coming.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			
			
			
			// Buttons are told apart by comparing v with the views looked up from each dialog.
			if(v.equals(editOptionDialog.findViewById(R.id.add_photo)))
			{
				addPhoto(event);
			}
			
			else if(v.equals(menuButton))
			{
				showEditOptionDialog(event);
			}
			
			else if(v.equals(editOptionDialog.findViewById(R.id.save_photo)))
			{
				savePhoto(event);

			}
			else if(v.equals(editOptionDialog.findViewById(R.id.dub_photo)))
			{
				duplicatePhoto(event);

			}
			
			else if(v.equals(editOptionDialog.findViewById(R.id.remove_photo)))
			{				
				removePhoto(event);

			}
			
			else if(v.equals(exitFrameDialog.findViewById(R.id.no)))
			{				
				dismissExitDialog(event);

			}
			
			else if(v.equals(exitFrameDialog.findViewById(R.id.yes)))
			{				
				// The menu button was already removed by showAlertDialog, so finishing needs no
				// removeView here.
				exitFrameDialog.dismiss();
				finish();
			}
			
		}
		return true;
	}

	private void dismissExitDialog(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			((ImageView)exitFrameDialog.findViewById(R.id.no)).setImageResource(R.drawable.no_);
			
		}
		else{
			((ImageView)exitFrameDialog.findViewById(R.id.no)).setImageResource(R.drawable.no);
			manager.addView(menuButton, getMenuButtonParams());
			// dismiss does not fire the OnCancelListener, so the button is added only once on this
			// path.
			exitFrameDialog.dismiss();
		}
	}

	private void showEditOptionDialog(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			menuButton.setImageResource(R.drawable.menu_);
		}
		else if(event.getAction()==MotionEvent.ACTION_UP)
		{	
			manager.removeView(menuButton);
			// The flag is set before show so dismissListener knows the button was removed.
			editDialogIsShowing=true;
			editOptionDialog.show();
		}
	}
	
	private void savePhoto(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			((ImageView)editOptionDialog.findViewById(R.id.save_photo)).
			setImageResource(R.drawable.save_);
			
		}
		
		else if(event.getAction()==MotionEvent.ACTION_UP){
			// With no photos the save is refused, even though the frame alone is on screen.
			if(!photos.isEmpty())
			{
				layout.setDrawingCacheEnabled(true);
			layout.buildDrawingCache(true);
			// The cache is read before setDrawingCacheEnabled(false) on the next line, which
			// discards it.
			Bitmap bit=Bitmap.createBitmap(layout.getDrawingCache());
				layout.setDrawingCacheEnabled(false);
				try
				{
					saveImageToSdcard(bit);
					Toast.makeText(getApplicationContext(), "Photo is Saved :)", Toast.LENGTH_LONG).show();
					// The interstitial appears only after a successful write, and the saved flag
					// then lets back exit without asking.
					displayInterstitial();
					isPhotoSaved=true;
				} catch (IOException e)
				{
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Photo is not Saved", Toast.LENGTH_LONG).show();
				}
				
			}
			else
				Toast.makeText(getApplicationContext(), "Nothing To Save", Toast.LENGTH_LONG).show();
			
			((ImageView)editOptionDialog.findViewById(R.id.save_photo)).setImageResource(R.drawable.save);
			// Dismissing fires dismissListener, which puts the menu button back.
			editOptionDialog.dismiss();
		}
		

	}

	private void removePhoto(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			
			((ImageView)editOptionDialog.findViewById(R.id.remove_photo)).
			setImageResource(R.drawable.remove_photo_);
			
		}
		
		else if(event.getAction()==MotionEvent.ACTION_UP){
			
			((ImageView)editOptionDialog.findViewById(R.id.remove_photo)).
			setImageResource(R.drawable.remove_photo);
		if(photos.isEmpty())
		{
			Toast.makeText(getApplicationContext(), "Frame Is Empty", Toast.LENGTH_LONG).show();
			editOptionDialog.dismiss();
		}
		else
		{
		// The view is removed from the layout and from the list together, keeping the two in step.
		layout.removeView(photos.get(photos.size()-1));
		photos.remove(photos.size()-1);
		editOptionDialog.dismiss();
		
		}
		}
	}

	private void addPhoto(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{	
			((ImageView)editOptionDialog.findViewById(R.id.add_photo)).
			setImageResource(R.drawable.add_photo_);
		
		}
		
		else if(event.getAction()==MotionEvent.ACTION_UP){
			
			((ImageView)editOptionDialog.findViewById(R.id.add_photo)).
			setImageResource(R.drawable.add_photo);
			
			
			// The crop, output and outputFormat extras ask the picker to crop and write the result
			// into the temp file; whether they are honoured depends on the picker app.
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			photoPickerIntent.setType("image/*");
			photoPickerIntent.putExtra("crop", "true");
			photoPickerIntent.putExtra("output", getTempUri());
			photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
         startActivityForResult(photoPickerIntent, PIC_CROP);
         // Marked unsaved as soon as the picker starts, even if the user then cancels.
         isPhotoSaved=false;
		}
		
	}

	private void duplicatePhoto(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			
			((ImageView)editOptionDialog.findViewById(R.id.dub_photo)).
			setImageResource(R.drawable.dublicate_photo_);
			
		}
		
		else if(event.getAction()==MotionEvent.ACTION_UP){
			
			((ImageView)editOptionDialog.findViewById(R.id.dub_photo)).
			setImageResource(R.drawable.dublicate_photo);
			
			if(!photos.isEmpty())
			{
				layout.setDrawingCacheEnabled(true);
				layout.buildDrawingCache(true);
				// Captures the whole layout, frame included, and makes it the new image of the
				// last photo, so the existing view shows the composite rather than a second photo
				// being added.
				Bitmap bit=Bitmap.createBitmap(layout.getDrawingCache());
				photos.get(photos.size()-1).setBitmap(bit);
				layout.invalidate();
				layout.setDrawingCacheEnabled(false);
			}
			else
				Toast.makeText(getApplicationContext(), "Add photo to duplicate ", Toast.LENGTH_LONG).show();
			
			editOptionDialog.dismiss();
		}
	}

	/* Floating menu button placed in the bottom-left corner above the activity */
	private WindowManager.LayoutParams getMenuButtonParams()
	{
		// TYPE_PHONE puts the button in a window of its own over the activity; FLAG_NOT_FOCUSABLE
		// keeps key input, including back, going to the activity.
		WindowManager.LayoutParams menuButtonParams= new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
			WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			PixelFormat.TRANSLUCENT);
		menuButtonParams.gravity= Gravity.LEFT|Gravity.BOTTOM;
		return menuButtonParams;
	}
	
	/* Loads the interstitial ad */
	private void addAd()
	{
		// Loaded once at creation; displayInterstitial shows it only if loading has finished, and
		// otherwise skips it silently.
		interstitial = new InterstitialAd(this);
		  interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		   AdRequest adRequest = new AdRequest.Builder().build();
		   interstitial.loadAd(adRequest);
		  
		
	}
	
	public void displayInterstitial() 
	{
	  if (interstitial.isLoaded()) 
	    interstitial.show();
	  
	}
	
	
	
	/* Puts the menu button back once the edit dialog closes */
	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener()
	{
		
		@Override
		public void onDismiss(DialogInterface dialog)
		{
			// Dismisses not started from the menu button add nothing; the flag is cleared so a
			// later dismiss cannot add the button twice.
			if(editDialogIsShowing)
				manager.addView(menuButton, getMenuButtonParams());
			editDialogIsShowing=false;
		}
	};

	/* Puts the menu button back when the exit dialog is cancelled by back or a touch outside it */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
	{
		
		@Override
		public void onCancel(DialogInterface dialog)
		{
			// Cancelling with back or a touch outside skips the no button, so the button removed
			// by showAlertDialog is restored here.
			manager.addView(menuButton, getMenuButtonParams());
		}
	};

	
	
}
