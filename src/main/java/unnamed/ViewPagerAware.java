package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Receives the ViewPager it works with.
 */
public interface ViewPagerAware extends PageCallback {

    /**
     * Passes the ViewPager.
     * @param v the view pager
     */
	void setViewPager(ViewPager v);

}
