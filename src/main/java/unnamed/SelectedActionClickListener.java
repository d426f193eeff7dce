/*
 * Single-selection click listener for the selected actions list. The tapped view's Integer tag
 * becomes the page's selected index. Each row's device and thermostat items are then marked
 * selected only if their own tag equals that index, and items with a null tag are left unchanged.
 */
package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;

public final class SelectedActionClickListener
  implements View.OnClickListener
{
  private SelectedActionListPage page;

  public SelectedActionClickListener(SelectedActionListPage paramSelectedActionListPage)
  {
    this.page = paramSelectedActionListPage;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tapped view must carry an Integer tag; a null or non-Integer tag throws.
    SelectedActionListPage.setSelectedIndex(this.page, ((Integer) paramView.getTag()).intValue());
    for (ActionRow localActionRow : SelectedActionListPage.getActionRows(this.page))
    {
      if (localActionRow.deviceItem.getTag() != null)
      {
        DebugLog.info("Optimus:" + "SelectedActionListPage", "mActionInfo onClick view.getTag()" + ((Integer) localActionRow.deviceItem.getTag()) + "mSelectedIndex" + SelectedActionListPage.getSelectedIndex(this.page));
        if (((Integer) localActionRow.deviceItem.getTag()).intValue() == SelectedActionListPage.getSelectedIndex(this.page))
        {
        		localActionRow.deviceItem.setSelected(true);
        }
        else if (((Integer) localActionRow.deviceItem.getTag()).intValue() != SelectedActionListPage.getSelectedIndex(this.page))
        {

            localActionRow.deviceItem.setSelected(false);

        }
      }
      // continue skips only this row's thermostat item, because its device item was already
      // handled above.
      if (localActionRow.thermoItem.getTag() == null) {
        continue;
      }
      DebugLog.info("Optimus:" + "SelectedActionListPage", "mActionInfo onClick view.getTag()..thermostatRowlayout" + ((Integer) localActionRow.thermoItem.getTag()) + "mSelectedIndex" + SelectedActionListPage.getSelectedIndex(this.page));
      if (((Integer) localActionRow.thermoItem.getTag()).intValue() == SelectedActionListPage.getSelectedIndex(this.page))
      {
        localActionRow.thermoItem.setSelected(true);
      }
      else if (((Integer) localActionRow.thermoItem.getTag()).intValue() != SelectedActionListPage.getSelectedIndex(this.page))
      {
        localActionRow.thermoItem.setSelected(false);
      }
    }
  }
}
