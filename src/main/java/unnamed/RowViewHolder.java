/*
 * Holds the three views of one row on the smart-action screen: its container, label and value.
 * Both constructors ignore their arguments, so all fields stay null until assigned.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

public final class RowViewHolder
{
	private RowViewHolder(CreateEditSmartActionActivity activity){
		
	}
	
	public RowViewHolder(CreateEditSmartActionActivity activity, byte b){
		this(activity);
	}
	
  public LinearLayout container;
  public TextView label;
  public TextView value;
}
