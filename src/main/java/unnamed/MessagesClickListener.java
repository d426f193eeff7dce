/*
 * Opens the messages screen from the home page, first telling the service that notices have been
 * read with a SET_NOTICES_READ_STATUS command that has no arguments.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.HomePage;
import com.honeywell.hsg.intrusion.myhomecontroller.ui.Messages;

public final class MessagesClickListener
  implements View.OnClickListener
{
    private HomePage page;

    public MessagesClickListener(HomePage page) {
      this.page = page;
    }

    @Override
    public final void onClick(View view)
    {
    	this.page.sendCommand(ScreenType.MESSAGE_SCREEN, CommandType.SET_NOTICES_READ_STATUS, (String[])null);
      // The activity starts right after the command is sent, without waiting for a reply.
      Intent intent = new Intent(this.page, Messages.class);
      this.page.startActivity(intent);
    }
  }
