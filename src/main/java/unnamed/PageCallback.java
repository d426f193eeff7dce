package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Follows the pages of a ViewPager.
 */
public interface PageCallback extends ViewPager.OnPageChangeListener {
}
