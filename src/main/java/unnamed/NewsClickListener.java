/*
 * Click handler that forwards every tap, with its view, to HomePage.onNewsClicked without any
 * precondition.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;

public final class NewsClickListener
  implements View.OnClickListener
{
    private HomePage page;

    public NewsClickListener(HomePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
      this.page.onNewsClicked(view);
    }
  }
