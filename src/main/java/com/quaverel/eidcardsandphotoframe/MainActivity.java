/*
 * Home screen with three touch buttons: choose a frame through FrameSlides, share the app by SMS,
 * and browse saved results in MyPhotoFrames. onCreate wires all three to onTouch and loads a
 * banner plus an interstitial; the interstitial is shown on a button's release only if it has
 * finished loading. onTouch swaps each button's image on DOWN and UP and acts on UP, and it
 * returns true so the UP events keep coming.
 */
package com.quaverel.eidcardsandphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnTouchListener
{
	private InterstitialAd interstitial;
	private Integer[] frames={R.drawable.s1, R.drawable.s2, R.drawable.s3,
			R.drawable.s4,
			R.drawable.s5,R.drawable.s6,
			R.drawable.s7,R.drawable.s8,
			R.drawable.s9,R.drawable.s10
                              };
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initListeners();
		
		addAds();
		
	}



	private void initListeners()
	{
		findViewById(R.id.share_app).setOnTouchListener(this);
		findViewById(R.id.select_frame).setOnTouchListener(this);
		findViewById(R.id.framed_photos).setOnTouchListener(this);
	}



	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The cast holds because initListeners registers only views that are used as ImageViews
		// here.
		ImageView clickedButton=(ImageView)v;
		if(v.equals(findViewById(R.id.select_frame))){
			
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
			 clickedButton.setImageResource(R.drawable.select_frame);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				if (interstitial.isLoaded()) 
				    interstitial.show();
				  
				clickedButton.setImageResource(R.drawable.select_frame_);
				startActivity(new Intent(MainActivity.this, FrameSlides.class));
			}
			
		}
		
		// The three checks are separate if statements, but v matches at most one button, so only
		// one branch runs.
		if(v.equals(findViewById(R.id.share_app)))
		{
			
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			clickedButton.setImageResource(R.drawable.share);
			else if(event.getAction()==MotionEvent.ACTION_UP){
				if (interstitial.isLoaded()) 
				   interstitial.show();
				          clickedButton.setImageResource(R.drawable.share_);
				          // An smsto: URI with no number opens the messaging app with the body
				          // filled in and lets the user choose the recipient.
				          Uri uri = Uri.parse("smsto:");  
				          Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
				          it.putExtra("sms_body", "hi Check Out this Lovely photo Frame App https://play.google.com/store/apps/details?id=com.quaverel.eidcardsandphotoframe");  
				          startActivity(it);  
				
				  
				  
				
		    }
			
		}
		
		if(v.equals(findViewById(R.id.framed_photos)))
		{
			
			if(event.getAction()==MotionEvent.ACTION_DOWN){
			clickedButton.setImageResource(R.drawable.framed_photo_);
			
			}
			else if(event.getAction()==MotionEvent.ACTION_UP){
			clickedButton.setImageResource(R.drawable.framed_photo);
			// The activity is started first, so a loaded interstitial is shown over the new
			// screen.
			startActivity(new Intent(MainActivity.this, MyPhotoFrames.class));
			
			if (interstitial.isLoaded()) 
				 interstitial.show();
				
			

		    }

			
		}
		return true;
	}


		
		private void addAds()
		{
			// The banner is declared in activity_main and only needs a request to start loading.
			AdView adView = findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		    
		    
		    interstitial = new InterstitialAd(this);
			   interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			   AdRequest adRequests = new AdRequest.Builder().build();
			   interstitial.loadAd(adRequests);
		    
		    
		    
		}
	}
