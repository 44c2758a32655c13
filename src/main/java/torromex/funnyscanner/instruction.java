/*
 * Shows a portrait-locked screen with a banner ad and a button that opens the ultrasound activity.
 * onCreate inflates the layout, loads the ad, keeps any incoming intent extras in bundle, and
 * wires the button to scan_now_Click.
 */
package torromex.funnyscanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class instruction extends Activity {
	public Bundle bundle;
	/**
	 * Each tap starts a new ultrasound activity on top of this one.
	 */
	private View.OnClickListener scan_now_Click = new View.OnClickListener() {
		
		public void onClick(View v) {
			startActivity(new Intent(instruction.this, ultrasound.class));
		}
	};
	
	@Override
	 public void onConfigurationChanged(android.content.res.Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  // Requests portrait again after every configuration change.
	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        
        //we can get data from previous activity
        bundle=this.getIntent().getExtras();
        
        Button scan = findViewById(R.id.scan_now_button);
        scan.setOnClickListener(scan_now_Click);
    }
}
