package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerActivity;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.HoneyBadgerWeatherActivity;

/**
 * The Class WeatherClickListener.
 */
public final class WeatherClickListener implements View.OnClickListener {
    
    /** The activity. */
    private HoneyBadgerActivity activity;
    
    /**
     * Instantiates a new weather click listener.
     *
     * @param activity the activity
     */
    public WeatherClickListener(final HoneyBadgerActivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        
        // Navigate to the activity
        Intent intent = new Intent(this.activity,
                HoneyBadgerWeatherActivity.class);
        // The weather screen only gets the device number; it loads its own data from it.
        intent.putExtra("device_number", HoneyBadgerActivity.getDeviceNumber(this.activity));
        this.activity.startActivity(intent);
    }
}
