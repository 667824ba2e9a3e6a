/*
 * Shows one schedina, picked by the "num" extra, and lets the user share an image of it. A
 * background thread rebuilds the screen every five seconds: on the UI thread it creates a fresh
 * ScrollView holding MainActivity.loadGlobale's view and makes it the content. The static fields
 * scroll and mk are shared state set by onCreate and that loop, and takeScreenshot reads them, so
 * a capture only works after at least one rebuild pass. Tapping the save icon flashes it, then
 * saves a full-content PNG and opens a share chooser. loadSchedine and cancelNotification are
 * standalone static helpers.
 */
package it.bridaren.calrezo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;

public class AggiungiSchedina extends Activity {

	RaccoltaSchedine listaSchedine;
	static ScrollView scroll;
	static AggiungiSchedina mk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mk = this;
		MainActivity.setstat(mk, "Vis-Una-Schedina");
		
		// Reloads the collection into MainActivity's static field before any view is built from
		// it.
		MainActivity.listaSchedine = MainActivity.loadSchedine(mk);

		
		// Custom action bar layout
		View actionBarLayout = ((LayoutInflater) getActionBar().getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_share, null);
        // Show custom view
		ActionBar actionBar = getActionBar();
		// The second argument is the mask: title and home are in it but not in the first argument,
		// so they are hidden and only the custom view shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME); 
		actionBar.setCustomView(actionBarLayout,new ActionBar.LayoutParams(
	                ActionBar.LayoutParams.MATCH_PARENT,
	                ActionBar.LayoutParams.MATCH_PARENT));
		
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bar));
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));



	    final ImageView img = (ImageView) actionBarLayout.findViewById(R.id.imgsave);
	    
	    img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageView img = (ImageView)v;
				
				// Gives pale feedback at once; the capture waits until the timer ends so the flash
				// can be seen first.
				img.setBackgroundColor(Color.parseColor("#C8E6C9"));
				
				// A 100 ms timer with a 100 ms interval, so onFinish runs once on the UI thread
				// after the flash.
				new CountDownTimer(100,100){

					@Override
					public void onFinish() {
						img.setBackgroundColor(Color.parseColor("#388E3C"));
						String path = takeScreenshot();
					    shareImage(path);
					}

					@Override
					public void onTick(long millisUntilFinished) {
					}}.start();


				
				
			}
		});
		
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // The same value is reused by every rebuild pass in the thread below, which is why it is
        // final.
        final String num = data.getString("num");
        System.out.println("Schedina numero "+num);
        
        
        // Rebuilds the view every 5 seconds, until the screen is destroyed
        Thread th = new Thread(){
        	
        	public void run(){
        		// Each pass builds a new ScrollView on the UI thread and sets it as the content
        		// view, so scroll always refers to the view currently shown.
        		while(!isDestroyed()){
	        		// Views may only be touched on the UI thread, so the background thread only
	        		// posts the work and sleeps.
	        		mk.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							scroll = new ScrollView(mk);
			        		scroll.setVerticalScrollBarEnabled(false);
			        		scroll.setHorizontalScrollBarEnabled(false);
			        		scroll.setBackgroundColor(Color.WHITE);
			        		View globale = MainActivity.loadGlobale(num,mk);
			        		scroll.addView(globale);		
			        		setContentView(scroll);												
						}
					});		
	        		
	        		try {
						// An interrupt is only logged; the loop keeps going until the activity
						// reports it is destroyed.
						sleep(5*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
        		}
        		
        	}
        };
        th.start();
	}
	
	public static RaccoltaSchedine loadSchedine(Context ctx){
		RaccoltaSchedine schedine;
		// Any failure here, such as a missing file, a stream error or a failed cast, falls through
		// to an empty collection, so callers never get null.
		try (FileInputStream fis = ctx.openFileInput("schedine.dat")) {
			ObjectInputStream is = new ObjectInputStream(fis);
			schedine = (RaccoltaSchedine) is.readObject();
			is.close();
		}catch (Exception e) {
			schedine = new RaccoltaSchedine();
		}
	
		
		return schedine;
	}
	
	/**
	 * Removes this app's notification that was posted with the given id.
	 */
	public static void cancelNotification(Context ctx, int notifyId) {
	    String ns = Context.NOTIFICATION_SERVICE;
	    NotificationManager nMgr = (NotificationManager)ctx.getSystemService(ns);
	    nMgr.cancel(notifyId);
	}
	
	public void shareImage(String path) {

	    try{
	        //Intent
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("image/*");
	        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+path));
	        startActivity(Intent.createChooser(shareIntent, "Condividi immagine con"));
	    }catch(Exception e){
	        Toast.makeText(this, "Impossibile condividere l'immagine", Toast.LENGTH_SHORT).show();
	    }
	}
	
	public static String takeScreenshot(){
	    //find the root view
	    View rootView = scroll;

	    //now we take the screenshot of the view by setting the drawing cache enabling and building
	    rootView.setDrawingCacheEnabled(true);
	    // Child 0 is the view added by the rebuild pass; if it measures 1080×3000, the bitmap is
	    // 1080×3000 whatever part is on screen.
	    int totalHeight = scroll.getChildAt(0).getHeight();
	    int totalWidth = scroll.getChildAt(0).getWidth();
	    // Laying out scroll at the child's full size makes the bitmap cover all the scrolled content,
	    // not just the visible part.
	    rootView.layout(0, 0, totalWidth, totalHeight);
	    rootView.buildDrawingCache(true);
	    Bitmap bitmap=Bitmap.createBitmap(rootView.getDrawingCache());
	    // The bitmap is taken from the cache before caching is turned off again.
	    rootView.setDrawingCacheEnabled(false);
	    
	    // Now we will save the file to SD card

	    String dirPath="";
	    String picName="";
	    //determine where to store the file

	    
	    dirPath = Environment.getExternalStorageDirectory().toString() + "/CalreZo";
	    // The fixed name means every capture overwrites the previous image.
	    picName="tempImg.png";
	   
	    File myPath = new File(dirPath, picName);
	    FileOutputStream fos = null;
	    try {

	        fos = new FileOutputStream(myPath);

	        // PNG is lossless, so the quality value 100 has no effect.
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

	        fos.flush();
	        fos.close();

	       // Also adds the bitmap to the device's media gallery with the title "Screen".
	       MediaStore.Images.Media.insertImage(mk.getContentResolver(),bitmap,
	             "Screen","screen");

	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    } 


	    // Errors above are only printed, and this path is returned either way.
	    return  Environment.getExternalStorageDirectory()+"/CalreZo/tempImg.png";
	}
	

}
