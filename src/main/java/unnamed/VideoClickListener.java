/*
 * Click handler that forwards every tap, with its view, to HomePage.onVideoClicked with no
 * condition.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

public final class VideoClickListener
  implements View.OnClickListener
{
    private HomePage page;

    public VideoClickListener(HomePage page) {
    	this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
    	this.page.onVideoClicked(view);
    }
  }
