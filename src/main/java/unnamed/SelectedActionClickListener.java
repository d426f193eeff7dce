package unnamed;

import android.view.View;

import com.honeywell.hsg.intrusion.myhomecontroller.ui.SelectedActionListPage;

/**
 * Makes the tapped row the single selection, with checkbox and label updated separately.
 */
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
    // The view tag must be an Integer, or this throws.
    SelectedActionListPage.setSelectedIndex(this.page, ((Integer) paramView.getTag()).intValue());
    for (ActionRow localActionRow : SelectedActionListPage.getActionRows(this.page))
    {
      // Rows without a checkbox tag keep their checkbox state.
      if (localActionRow.checkbox.getTag() != null)
      {
        DebugLog.info("Optimus:" + "SelectedActionListPage", "mActionInfo onClick view.getTag()" + ((Integer) localActionRow.checkbox.getTag()) + "mSelectedIndex" + SelectedActionListPage.getSelectedIndex(this.page));
        if (((Integer) localActionRow.checkbox.getTag()).intValue() == SelectedActionListPage.getSelectedIndex(this.page))
        {
        		localActionRow.checkbox.setSelected(true);
        }
        else if (((Integer) localActionRow.checkbox.getTag()).intValue() != SelectedActionListPage.getSelectedIndex(this.page))
        {

            localActionRow.checkbox.setSelected(false);

        }
      }
      // Rows without a label tag leave their label as it is.
      if (localActionRow.label.getTag() == null) {
        continue;
      }
      DebugLog.info("Optimus:" + "SelectedActionListPage", "mActionInfo onClick view.getTag()..thermostatRowlayout" + ((Integer) localActionRow.label.getTag()) + "mSelectedIndex" + SelectedActionListPage.getSelectedIndex(this.page));
      // A label is selected only when its tag equals the selected index.
      if (((Integer) localActionRow.label.getTag()).intValue() == SelectedActionListPage.getSelectedIndex(this.page))
      {
        localActionRow.label.setSelected(true);
      }
      else if (((Integer) localActionRow.label.getTag()).intValue() != SelectedActionListPage.getSelectedIndex(this.page))
      {
        localActionRow.label.setSelected(false);
      }
    }
  }
}
