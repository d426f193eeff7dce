/*
 * Groups the row holders of the smart-action create/edit screen, one per row, such as name, type,
 * schedule, trigger, zones and user. Both constructors ignore their arguments, and every field is
 * null until assigned.
 */
package unnamed;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.CreateEditSmartActionActivity;

public final class SmartActionViews
{
	private SmartActionViews(CreateEditSmartActionActivity activity){
		
	}
	
	public SmartActionViews(CreateEditSmartActionActivity activity, byte b){
		this(activity);
	}
	
  public RowViewHolder nameRow;
  public RowViewHolder footerRow;
  public RowViewHolder scheduleRow;
  public RowViewHolder typeRow;
  public RowViewHolder statusRow;
  public RowViewHolder doorRow;
  public RowViewHolder sysOpRow;
  public RowViewHolder triggerRow;
  public RowViewHolder userRow;
  public RowViewHolder zoneStartRow;
  public RowViewHolder zoneStopRow;
}
