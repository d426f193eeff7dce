package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the help page adapters shown in the splash screen pager.
 */
public abstract class HelpAdapterBase extends PagerAdapter {
}
