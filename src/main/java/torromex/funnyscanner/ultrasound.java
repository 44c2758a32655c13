/*
 * Displays a bitmap in an ImageView and pans it by scroll offsets driven by accelerometer
 * callbacks. onCreate loads the default image and sets the scroll to half its width and height.
 * The options menu swaps the image and resets pos_x and pos_y the same way. onResume starts
 * listening through AccelerometerManager when it reports support, and onPause stops it. The
 * application context is kept in a static field for getContext.
 */
package torromex.funnyscanner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ultrasound extends Activity implements AccelerometerListener{

	private ImageView iv;
	private RelativeLayout rl;
	private static Context CONTEXT;
	/**
	 * Current scroll offset in pixels, stepped by one per tilt reading and reapplied with
	 * scrollTo.
	 */
	private int pos_x=0, pos_y=0;
	
	   @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	      getMenuInflater().inflate(R.menu.mymenu, menu);
	      return true;
	  }

	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	      boolean result=true;
	      switch (item.getItemId()) {
	      case R.id.sexy:
	    	  Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.girl);
	          iv.setImageBitmap(icon);
	          // Half of each dimension, e.g. a 400x600 bitmap gives the offset (200, 300).
	          pos_x=icon.getWidth()/2;
	          pos_y=icon.getHeight()/2;
	          iv.scrollTo(pos_x, pos_y);
	          break;
	      case R.id.fat:
	    	  Bitmap fat = BitmapFactory.decodeResource(getResources(),R.drawable.fat);
	          iv.setImageBitmap(fat);   
	          pos_x=fat.getWidth()/2;
	          // Only a quarter of the height here, so this image starts scrolled less far down
	          // than the other two.
	          pos_y=fat.getHeight()/4;
	          iv.scrollTo(pos_x, pos_y);
	          break;
	      case R.id.man:
	    	  Bitmap man = BitmapFactory.decodeResource(getResources(),R.drawable.man);
	          iv.setImageBitmap(man);   
	          pos_x=man.getWidth()/2;
	          pos_y=man.getHeight()/2;
	          iv.scrollTo(pos_x, pos_y);
	          break;	
	      default:
	          result = super.onOptionsItemSelected(item);
	      }
	      
	      return result;
	      }
	  
	@Override
	 public void onConfigurationChanged(android.content.res.Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
    @Override
    protected void onResume(){
        super.onResume();
        if(AccelerometerManager.isSupported()){
            //Start Accelerometer Listening
        	AccelerometerManager.startListening(this);
        }
    }

    @Override
    protected void onPause(){
    	super.onPause();
    	// Stops without checking, unlike onDestroy, which checks isListening first.
    	AccelerometerManager.stopListening();
    }

    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	if(AccelerometerManager.isListening()){
    		//Stop Accelerometer Listening
    		AccelerometerManager.stopListening();
    	}
    }
    
    public static Context getContext()
    {
    	return CONTEXT;
    }
	@Override
	public void onAccelerationChanged(float x, float y, float z) {
		// Readings beyond plus or minus 1 step the offset by one pixel per callback, and readings
		// between -1 and 1 leave that axis unchanged. Decrements only happen while the view's
		// scroll is positive. For example, with pos_x at 1, an x reading above 1 gives 0, and
		// later readings cannot go below 0. Increments have no upper limit.
		if(x>1)
		{
			if(iv.getScrollX()>0)
				pos_x--;
		}
		else
		{
			if(x<-1)
				pos_x++;
		}
		if(y>1)
		{
			
				pos_y++;
		}
		else
		{	if(y<-1)
            if(iv.getScrollY()>0)
				pos_y--;
		}
   		// Applied on every callback, even when neither offset changed.
   		iv.scrollTo(pos_x, pos_y);	
	}
	@Override
	public void onShake(float force) {
		
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        
        iv = findViewById(R.id.baby);
        // Default image, using the same half-width and half-height start as the menu cases.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.fat);
        iv.setImageBitmap(icon);    
        pos_x=icon.getWidth()/2;
        pos_y=icon.getHeight()/2;
        iv.scrollTo(pos_x, pos_y);
        rl = findViewById(R.id.relative);
        // Static, so getContext returns null until the first onCreate has run.
        CONTEXT= getApplicationContext();
    }
}
