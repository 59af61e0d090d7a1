/*
 * Plays one of six bundled sound clips, picked with a radio group, and shows banner and
 * interstitial ads along with rate, share and exit actions. onCreate wires every view. The horn
 * button creates a MediaPlayer for the checked radio, starts it and disables itself. The clip
 * finishing, the stop button or a change of radio selection releases that player, sets the shared
 * mpsound field to null and re-enables the horn. onDestroy releases any player still held, and the
 * back key opens a dialog instead of leaving at once.
 */
package com.alvilio.arabic.st;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener,MediaPlayer.OnCompletionListener{
	ImageView horn, rate, share;
	Button stop;
	/**
	 * Built once in onCreate and reused for the banner, the first interstitial load and every
	 * later interstitial reload.
	 */
	AdRequest adRequest;
	/**
	 * The player currently held, or null when none is. Every release path sets it back to null, so
	 * the null checks in the stop and radio handlers do nothing after a clip has already been
	 * freed.
	 */
	MediaPlayer mpsound;
	RadioGroup radioOptions;
	RadioButton soundRadio1, soundRadio2, soundRadio3, soundRadio4, soundRadio5, soundRadio6;
	InterstitialAd interstitial;
	int  interflag;
	/**
	 * Counts horn presses; its parity picks the ad action. Presses one, three and five see count
	 * 0, 2 and 4 and show the interstitial, while presses two and four see 1 and 3 and reload it.
	 */
	int count = 0;
	int i;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdView adView = this.findViewById(R.id.adView);
		// The emulator is registered as a test device so that builds run there get test ads.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("")
				.build();
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(adRequest);
		
		
		horn = findViewById(R.id.horn);
		stop = findViewById(R.id.stopButton);
		rate = findViewById(R.id.rate);
		share = findViewById(R.id.share);
	
		radioOptions = findViewById(R.id.radioGroup1);
		
		soundRadio1 = findViewById(R.id.radio0);
		soundRadio2 = findViewById(R.id.radio1);
		soundRadio3 = findViewById(R.id.radio2);
		soundRadio4 = findViewById(R.id.radio3);
		soundRadio5 = findViewById(R.id.radio4);
		soundRadio6 = findViewById(R.id.radio5);
		// A new selection stops and frees the clip that is playing, so the next horn press uses
		// the new choice. The horn is re-enabled here because playback had disabled it.
		radioOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            	//Reset the playing sound
            	  if (mpsound != null) {
                      mpsound.stop();
                      mpsound.setLooping(false);
                      mpsound.release();
                      mpsound = null;
                      horn.setEnabled(true);
					  horn.setClickable(true);
                  }

            }
        });


		horn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
			
				// The radios are checked in order, and the first checked one decides which raw
				// clip, b1 to b6, is loaded.
				if(soundRadio1.isChecked()){
					mpsound = MediaPlayer.create(MainActivity.this, R.raw.b1);
					
				}else if(soundRadio2.isChecked()){
					mpsound = MediaPlayer.create(MainActivity.this, R.raw.b2);
					
				}else if(soundRadio3.isChecked()){
					mpsound = MediaPlayer.create(MainActivity.this, R.raw.b3);
					
				}else if(soundRadio4.isChecked()){
					mpsound = MediaPlayer.create(MainActivity.this, R.raw.b4);
					
				}else if(soundRadio5.isChecked()){
					mpsound = MediaPlayer.create(MainActivity.this, R.raw.b5);
					
				}else if(soundRadio6.isChecked()){
					mpsound = MediaPlayer.create(MainActivity.this, R.raw.b6);
					
				}


				// Show the interstitial on every other press, reload it otherwise
				if( count%2==0){
					interstitial.show();
					count++;
				}else{
					interstitial.loadAd(adRequest);
					count++;

				}

					// The listener is attached before start so a clip that plays to its end frees
					// its player and gives the horn back.
					mpsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


						@Override
						public void onCompletion(MediaPlayer mp) {
							mpsound.release();
							mpsound = null;
							horn.setEnabled(true);
							horn.setClickable(true);

						}
					});

					mpsound.start();
					// The horn stays disabled while a clip is held and is re-enabled only by the
					// completion, stop or radio-change paths.
					horn.setEnabled(false);
					horn.setClickable(false);
				}

});
		// Does the same reset as a radio change: stop, release, clear the field and re-enable the
		// horn. It does nothing when no clip is held.
		stop.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
		            if (mpsound != null) {
		                mpsound.stop();
		                mpsound.setLooping(false);
		                mpsound.release();
		                mpsound = null;
		                horn.setEnabled(true);
		                horn.setClickable(true);
		            }
			  }
		});

		rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The market URI asks a store app to open this package's listing. If no activity
				// can handle it, the exception skips the toast.
				Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse("market://details?id=com.alvilio.arabic.st"));
	            try {
	            	startActivity(intent);
	            	Toast.makeText(MainActivity.this, "شكرا على تقييمك", Toast.LENGTH_SHORT).show();
	            } catch (ActivityNotFoundException e) {
	            	// No store app on the device.
	            }
				
				
			}
		});
		
		
		
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the store link as plain text with a subject, letting the user pick the
				// target app through a chooser.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "https://play.google.com/store/apps/details?id=com.alvilio.arabic.st";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Try this amazing Air Horn Sounds App");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "مشاركة تطبيق عبر"));
				
			}
		});
		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}



	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCompletion(MediaPlayer mpsound) {
	}

	// A clip still playing when the activity ends is freed with it.
	@Override
	protected void onDestroy() {
		if (mpsound != null) {
			mpsound.release();
			mpsound = null;
		}
		super.onDestroy();
	}

	
@Override
public void onBackPressed() {
	// Back no longer closes the activity. The dialog's exit button is the only path here that
	// calls finish, and dismissing the dialog leaves the activity open.
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("Thanks :-)");
    builder.setMessage("شكرا لاستخدام التطبيق");

    builder.setNegativeButton("تقييم تطبيق", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {

    		Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.alvilio.arabic.st"));
            try {
                startActivity(intent);
                Toast.makeText(MainActivity.this, "مشاركة تطبيق عبر", Toast.LENGTH_SHORT).show();
            } catch (ActivityNotFoundException e) {
                // No store app on the device.
            }
        }
    });

    builder.setPositiveButton("خروج", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {


            finish();
        }
    });

    // Opens a store search for the publisher's other apps. When no store app exists, the exception
    // is caught and nothing happens.
    builder.setNeutralButton("المزيد من تطبيقات", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {

    		Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No store app on the device.
            }
        }
    });

    builder.create().show();
}
	}
