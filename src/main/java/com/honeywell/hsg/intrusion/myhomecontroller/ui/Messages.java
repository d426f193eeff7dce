/*
 * Shows an inbox as pages of four fixed rows backed by the zones array of a ZoneListHolder.
 * onResume registers the screen's views and handler with statusService, resets the paging counters
 * and sends GET_INBOX_MESSAGES. The static setInbox, populateList and reset helpers take the
 * activity as an argument and fill or reset its state from outside an instance method. Scroll
 * clicks move pageOffset in steps of four and rebind the rows, and READ opens MessageRead for the
 * zone under the one highlighted row. The four selection flags, the counters and pageOffset are
 * shared by every handler here and must stay consistent with inbox.zones.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.CommandType;
import unnamed.MessageRow;
import unnamed.MessageState;
import unnamed.MessagesServiceConnection2;
import unnamed.MessagesHandler2;
import unnamed.ScreenType;
import unnamed.ZoneListHolder;

/**
 * Represents the Inbox UI.
 * 
 */
public class Messages extends PageActivity
{
	/**
	 * Gets or sets the itemViews.
	 */
	private MessageRow[] itemViews = new MessageRow[4];
	
	/**
	 * Gets or sets the inbox.
	 */
	private ZoneListHolder inbox;
	
	/**
	 * Handles the UI updates.
	 */
	public Handler handler;
	
	/**
	 * Gets or sets the totalCount.
	 */
	private int totalCount = 0;
	
	/**
	 * Gets or sets the shownCount.
	 */
	private int shownCount = 0;
	
	/**
	 * Gets or sets the remainingCount.
	 */
	private int remainingCount = 0;

	/**
	 * Gets or sets the pageNumber.
	 */
	private int pageNumber = 1;
	
	/**
	 * Gets or sets the pageOffset.
	 */
	private int pageOffset = 0;
	
	/**
	 * Gets or sets the emptyText.
	 */
	private String emptyText = "";
	
	/**
	 * Gets or sets the firstSelected.
	 */
	private boolean firstSelected;
	
	/**
	 * Gets or sets the secondSelected.
	 */
	private boolean secondSelected;
	
	/**
	 * Gets or sets the thirdSelected.
	 */
	private boolean thirdSelected;
	
	/**
	 * Gets or sets the fourthSelected.
	 */
	private boolean fourthSelected;
	
	/**
	 * Lazily built cache shared by all instances, indexed by MessageState ordinal and holding the
	 * case numbers that bindItems switches on.
	 */
	private static int[] stateCodes;
	
	/**
	 * Initializes a new instance of the Messages class.
	 */
	public Messages()
	{		
		// The handler is built with this activity and is what onResume registers with
		// statusService.
		handler = new MessagesHandler2(this);
	}
	
	/**
	 * Maps each message state to the case number used by the switch in bindItems.
	 */
	private static int[] getStateCodeMap() {
		// The array is built once; later calls return the cached copy without touching
		// MessageState.
		int stateCodes[] = Messages.stateCodes;
		if(stateCodes != null) {
			return stateCodes;
		}
		// Entries start at 0, so any state other than the four assigned below matches no case in
		// bindItems and leaves the row's icon unchanged.
		stateCodes = new int[MessageState.allStates().length];
		// A NoSuchFieldError leaves that state's entry at 0 instead of failing the whole map.
		try {
			stateCodes[MessageState.IMP_READ.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			stateCodes[MessageState.IMP_UNREAD.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			stateCodes[MessageState.READ.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			stateCodes[MessageState.UNREAD.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		Messages.stateCodes = stateCodes;
		return stateCodes;
	}
			
	@Override
    protected final ServiceConnection createServiceConnection() {
        return new MessagesServiceConnection2(this);
	}
	
	/**
	 * Handles a BACK click event.
	 * 
	 * @param view The view instance.
	 */
	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();
		finish();
	}
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages);
		if (isAgreementAccepted()) {
			finish();
		}
		
		emptyText = getString(R.string.strv_no_items_to_display);
		MessageRow messageRow;
		messageRow = new MessageRow();
		messageRow.layout = (LinearLayout)findViewById(R.id.message_lnrLayoutHor_One);
		messageRow.titleView = (TextView)findViewById(R.id.message_txtVw_Title1);
		messageRow.timeStampView = (TextView)findViewById(R.id.message_txtVw_TimeStamp1);
		messageRow.stateIcon = (ImageView)findViewById(R.id.message_imgVw_first);
		itemViews[0] = messageRow;
				
		messageRow = new MessageRow();
		messageRow.layout = (LinearLayout)findViewById(R.id.message_lnrLayoutHor_Two);
		messageRow.titleView = (TextView)findViewById(R.id.message_txtVw_Title2);
		messageRow.timeStampView = (TextView)findViewById(R.id.message_txtVw_TimeStamp2);
		messageRow.stateIcon = (ImageView)findViewById(R.id.message_txtVw_State2);
		itemViews[1] = messageRow;
		
		messageRow = new MessageRow();
		messageRow.layout = (LinearLayout)findViewById(R.id.message_lnrLayoutHor_Three);
		messageRow.titleView = (TextView)findViewById(R.id.message_txtVw_Title3);
		messageRow.timeStampView = (TextView)findViewById(R.id.message_txtVw_TimeStamp3);
		messageRow.stateIcon = (ImageView)findViewById(R.id.message_txtVw_State3);
		itemViews[2] = messageRow;
		
		messageRow = new MessageRow();
		messageRow.layout = (LinearLayout)findViewById(R.id.message_lnrLayoutHor_Four);
		messageRow.titleView = (TextView)findViewById(R.id.message_txtVw_Title4);
		messageRow.timeStampView = (TextView)findViewById(R.id.message_txtVw_TimeStamp4);
		messageRow.stateIcon = (ImageView)findViewById(R.id.message_txtVw_State4);
		itemViews[3] = messageRow;
		
		hideItems();
		setButtonsEnabled(false);
		((LinearLayout)findViewById(R.id.empty_l_layout)).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Handles a message item click event.
	 * 
	 * @param view The view instance.
	 */
	public void onMessageSelected(View view) {
		// The tag must be a decimal string or parseInt throws NumberFormatException; values 1 to 4
		// pick a row, any other number leaves all rows cleared.
		Object tag = view.getTag();
		int id = Integer.parseInt(tag.toString());
		
		// Clearing first keeps at most one of the four flags true, which onReadClicked relies on.
		clearSelection();
		switch(id) {
		case 1:
			firstSelected = true;
			findViewById(R.id.message_lnrLayoutHor_One).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
		case 2:
			secondSelected = true;
			findViewById(R.id.message_lnrLayoutHor_Two).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
		case 3:
			thirdSelected = true;
			findViewById(R.id.message_lnrLayoutHor_Three).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
		case 4:
			fourthSelected = true;
			findViewById(R.id.message_lnrLayoutHor_Four).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
		}
	}
	
	/**
	 * Handles a NEW click event.
	 * 
	 * @param view The view instance.
	 */
	public void onNewClicked(View view) {
		muteTroubleSoundIfNeeded();
		Intent intent = new Intent(this, MessagesPreloaded.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * Handles a READ click event.
	 * 
	 * @param view The view instance.
	 */
	public void onReadClicked(View view) {
		muteTroubleSoundIfNeeded();
		int messageNumber = 0;
		// With no row highlighted, an alert is shown and no screen is opened.
		if (!firstSelected && !secondSelected && !thirdSelected && !fourthSelected) {
			showAlert(getString(R.string.strv_error), getString(R.string.strv_please_select_an_item));
		}
		else {
			if (firstSelected) {
				// Row n on the current page maps to inbox.zones[pageOffset + n - 1]; for example
				// row 3 on page 2 reads zones[4 + 2], and its index field is sent as the sel_msg
				// extra.
				messageNumber = inbox.zones[pageOffset].index;
			} else if (secondSelected) {
				messageNumber = inbox.zones[pageOffset + 1].index;
			}
			if (thirdSelected) {
				messageNumber = inbox.zones[pageOffset + 2].index;
			}
			if (fourthSelected) {
				messageNumber = inbox.zones[pageOffset + 3].index;
			}
			
			Intent intent = new Intent(this, MessageRead.class);
			intent.putExtra("sel_msg", Integer.toString(messageNumber));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 20 marks the result coming back from MessageRead.
			startActivityForResult(intent, 20);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(statusService != null) {
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(Messages.this, handler, (TextView)findViewById(R.id.txtVw_status_text), (TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
			
			// Rows and counters are reset before the request so that the next populateList finds
			// shownCount at 0 and binds the first page.
			clearSelection();
			hideItems();
			setButtonsEnabled(false);
			
			totalCount = 0;
			shownCount = 0;
			remainingCount = 0;
			pageNumber = 1;
			pageOffset = 0;
			
			sendCommand(ScreenType.MESSAGE_SCREEN, CommandType.GET_INBOX_MESSAGES, null);
		}
	}
	
	/**
	 * Handles a SCROLL DOWN click event.
	 * 
	 * @param view The view instance.
	 */
	public void onScrollDownClicked(View view) {
		muteTroubleSoundIfNeeded();
		clearSelection();
		
		// Example with 10 messages after the first page (shownCount 4): remaining 6, page 2,
		// offset 4, rows bound for zones 4 to 7, shownCount 8; the next click gives remaining 2,
		// page 3, offset 8, two rows, shownCount 10; a further click does nothing.
		if (totalCount - shownCount > 0) {
			remainingCount = totalCount - shownCount;
			if (remainingCount > 0) {
				pageNumber++;
				pageOffset += 4;
				// Rows are hidden first because bindItems only shows the rows it fills, so a short
				// last page leaves the rest hidden.
				hideItems();
				
				int count;
				if (remainingCount > 4) {
					count = 4;
				} else {
					count = remainingCount;
				}
				bindItems(count);
				
				if (remainingCount > 4) {
					shownCount += 4;
				} else {
					shownCount += remainingCount;
				}
			}
		}
	}
	
	/**
	 * Handles a SCROLL UP click event.
	 * 
	 * @param view The view instance.
	 */
	public void onScrollUpClicked(View view) {
		muteTroubleSoundIfNeeded();
		clearSelection();

		// On page 1 nothing is rebound; only shownCount is set to 4.
		if (pageNumber > 1) {
			pageNumber--;
			pageOffset -= 4;
			
			// Continuing the 10-message example from page 3 (remainingCount 2, shownCount 10):
			// shownCount drops to 8, remainingCount becomes 6 and zones 4 to 7 are bound again.
			if (remainingCount > 4) {
				shownCount-=4;
			} else {
				shownCount-=remainingCount;
			}
			remainingCount += 4;
			
			hideItems();
			// A full page is always bound here, which needs at least pageOffset + 4 entries in
			// inbox.zones.
			bindItems(4);
		} else {
			shownCount = 4;
		}
	}
	
	/**
	 * Binds the list items to the UI.
	 * 
	 * @param count Total number of items to bind.
	 */
	private void bindItems(int count) {
		int index = 0;
		// Requires count of at most 4 (the size of itemViews) and pageOffset + count within
		// inbox.zones, or an ArrayIndexOutOfBoundsException is thrown.
		for (int i = pageOffset; i < pageOffset + count; i++) {
			LinearLayout gridObj = itemViews[index].layout;
			gridObj.setVisibility(View.VISIBLE);
			
			// The zone's description becomes the row title and its name fills the timestamp field.
			String nameObj = inbox.zones[i].description;
			itemViews[index].titleView.setText(nameObj);
			
			String timeStampObj = inbox.zones[i].name;
			itemViews[index].timeStampView.setText(timeStampObj);
			
			ImageView imageObj = itemViews[index].stateIcon;
			switch (getStateCodeMap()[inbox.zones[i].kind.ordinal()]) {
			
				case 1: imageObj.setImageResource(R.drawable.push_message_important);
					break;
					
				case 2: imageObj.setImageResource(R.drawable.push_message_important_open);
					break;
				
				case 3: imageObj.setImageResource(R.drawable.push_message);
					break;
					
				case 4: imageObj.setImageResource(R.drawable.push_message_open);
					break;
			}
			index++;
		}
	}
	
	/**
	 * Clears all highlights.
	 */
	private void clearSelection() {
		firstSelected = false;
		secondSelected = false;
		thirdSelected = false;
		fourthSelected = false;
		findViewById(R.id.message_lnrLayoutHor_One).setBackgroundResource(R.drawable.grid_single_1_row);
		findViewById(R.id.message_lnrLayoutHor_Two).setBackgroundResource(R.drawable.grid_single_1_row);
		findViewById(R.id.message_lnrLayoutHor_Three).setBackgroundResource(R.drawable.grid_single_1_row);
		findViewById(R.id.message_lnrLayoutHor_Four).setBackgroundResource(R.drawable.grid_single_1_row);
	}
	
	/**
	 * Sets the visibility of the first list item's details.
	 * 
	 * @param state The visibility to set.
	 */
	private void setFirstItemVisible(boolean state) {
		// Row 0 also serves as the placeholder that shows the loading or empty text, so its layout
		// and title stay visible in both cases.
		itemViews[0].layout.setVisibility(View.VISIBLE);
		itemViews[0].titleView.setVisibility(View.VISIBLE);
		if(state) {
			itemViews[0].layout.setClickable(true);
			itemViews[0].stateIcon.setVisibility(View.VISIBLE);
			itemViews[0].timeStampView.setVisibility(View.VISIBLE);
			// This id is the same view as row 0's stateIcon, so this later call decides its final
			// visibility: VISIBLE, or INVISIBLE rather than GONE.
			findViewById(R.id.message_imgVw_first).setVisibility(View.VISIBLE);
		} else {
			itemViews[0].layout.setClickable(false);
			itemViews[0].stateIcon.setVisibility(View.GONE);
			itemViews[0].timeStampView.setVisibility(View.GONE);
			findViewById(R.id.message_imgVw_first).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Hides all list items.
	 */
	private void hideItems() {
		// INVISIBLE keeps each row's space in the layout, so the list does not shift when only
		// some rows are shown.
		itemViews[0].layout.setVisibility(View.INVISIBLE);
		itemViews[1].layout.setVisibility(View.INVISIBLE);
		itemViews[2].layout.setVisibility(View.INVISIBLE);
		itemViews[3].layout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Sets the buttons enabled.
	 * 
	 * @param state The button state.
	 */
	private void setButtonsEnabled(boolean state) {
		
		// Row 0 is always reduced to its title line first, so either text below shows without icon
		// or timestamp.
		setFirstItemVisible(false);
		
		if (state) {
			// The true branch shows the empty text, enables Read and Outbox and disables both
			// scroll areas; the false branch shows the loading text with the opposite enabling.
			itemViews[0].titleView.setText(emptyText);
			
			findViewById(R.id.message_btn_Read).setEnabled(true);
			findViewById(R.id.message_btn_Outbox).setEnabled(true);
			
			findViewById(R.id.scroll_up_l_layout).setEnabled(false);
			findViewById(R.id.scroll_down_l_layout).setEnabled(false);
		} else {
			itemViews[0].titleView.setText(R.string.strv_loading);
			
			findViewById(R.id.message_btn_Read).setEnabled(false);
			findViewById(R.id.message_btn_Outbox).setEnabled(false);
			
			findViewById(R.id.scroll_up_l_layout).setEnabled(true);
			findViewById(R.id.scroll_down_l_layout).setEnabled(true);
		}
	}

	/**
	 * Populates the list with data from the system. 
	 */
	public static void populateList(Messages activity) {
		// With a null zones array nothing changes and the screen keeps whatever state it already
		// showed.
		if(activity.inbox.zones != null) {
			activity.findViewById(R.id.message_btn_Read).setEnabled(true);
			activity.findViewById(R.id.message_btn_Outbox).setEnabled(true);
			
			// totalCount is taken from the array length each time, so a new inbox replaces the old
			// count.
			activity.totalCount = activity.inbox.zones.length;
			
			int limitPerScreen = 4;
			// shownCount of 0 marks the first page; for 6 messages it gives shownCount 4, four
			// rows bound from pageOffset 0 and remainingCount 2.
			if (activity.shownCount == 0) {
				
				if (activity.totalCount > 4) {
					activity.shownCount += 4;
				} else {
					activity.shownCount += activity.totalCount;
				}
				
				int count;
				if (activity.totalCount > 4) {
					count = limitPerScreen;
				} else {
					count = activity.totalCount;
				}
				activity.bindItems(count);
				
				activity.remainingCount = activity.totalCount - activity.shownCount;
			} else {
				
				// Otherwise the rows starting at the current pageOffset are rebound, sized by
				// remainingCount and capped at four.
				int count;
				if (activity.remainingCount > 4) {
					count = limitPerScreen;
				} else {
					count = activity.remainingCount;
				}
				activity.bindItems(count);
			}
		}
	}
	
    public static void resetShownCount(Messages activity, int o) {
    	activity.shownCount = 0;
    }
	
    public static void resetRemainingCount(Messages activity, int o) {
    	activity.remainingCount = 0;
    }
    
    public static void resetPageNumber(Messages activity, int o) {
    	activity.pageNumber = 1;
    }
    
    public static void resetPageOffset(Messages activity, int o) {
    	activity.pageOffset = 0;
    }
    
    public static void resetTotalCount(Messages activity, int o) {
    	activity.totalCount = 0;
    }
    
    public static void setInbox(Messages activity, ZoneListHolder zoneListHolder) {
    	activity.inbox = zoneListHolder;
    }
    
    public static ZoneListHolder getInbox(Messages activity) {
    	return activity.inbox;
    }
    
    public static void refreshButtons(Messages activity, boolean enable) {
    	// The flag argument does not affect the call; setButtonsEnabled always receives true,
    	// giving the empty-text layout.
    	activity.setButtonsEnabled(true);
    }
    
    public static void showFirstItem(Messages activity, boolean show) {
    	// Always passes true, so row 0 becomes clickable and shows its icon and timestamp whatever
    	// the show argument is.
    	activity.setFirstItemVisible(true);
    }
}
