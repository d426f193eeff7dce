/*
 * Shows the outbox message list four rows at a time, lets the user highlight one row and confirm a
 * send, and pages through the list with the scroll buttons. onCreate builds the four row holders,
 * hides them and shows a loading state with Send and Inbox disabled. onStart registers with
 * statusService and requests the outbox messages. Static methods that take the activity as an
 * argument let code holding an instance set the message list, reset counters and trigger
 * applyMessages, which draws the first page. The paging fields firstIndex, shownCount,
 * remainingCount and pageNumber are shared by applyMessages and both scroll handlers and must move
 * together.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.app.AlertDialog;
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
import unnamed.MessagesHandler;
import unnamed.MessagesServiceConnection;
import unnamed.ScreenType;
import unnamed.SendCancelListener;
import unnamed.SendConfirmListener;
import unnamed.ZoneListHolder;

public class MessagesPreloaded extends PageActivity {
	
	/**
	 * Row selection flags; onMessageSelected clears all four before setting one, so at most one is
	 * true after a tap.
	 */
	private boolean hasFirstSelected = false;
	private boolean hasSecondSelected = false;
	private boolean hasThirdSelected = false;
	public boolean hasFourthSelected = false;
	
	/**
	 * messageCount is taken from messages.zones.length, shownCount counts messages up to the end
	 * of the current page, remainingCount holds what was left when the current page was entered,
	 * and firstIndex is the zones index shown in row 0. Example with 10 messages: the first page
	 * gives shownCount 4, then scroll down gives firstIndex 4 and shownCount 8, then scroll down
	 * again gives firstIndex 8 and shownCount 10.
	 */
	private int messageCount = 0;
	private int shownCount = 0;
	private int remainingCount = 0;
	private int pageNumber = 1;
	private int firstIndex = 0;
	
	/**
	 * Holds the four on-screen rows in top-to-bottom order; createRows fills it, and it must run
	 * before any method that reads rows.
	 */
	private MessageRow[] rows = new MessageRow[4];
	
	private String emptyText = "";
	
	private ZoneListHolder messages;
	
	/**
	 * Fill in the title and last sent time of the rows.
	 * @param length number of rows to fill, starting at firstIndex in the messages array
	 */
	private void fillRows(int length){
		
		// firstIndex + length must not pass zones.length, and length must not pass 4, because
		// count indexes rows. Each zone's name supplies the time stamp text, and an empty name
		// shows the unknown string instead.
		int count = 0;
		int loop = firstIndex;
		while(loop < firstIndex + length){
			
			rows[count].titleView.setText(messages.zones[loop].description);
			
			if(messages.zones[loop].name.equals("")){
				rows[count].timeStampView.setText(getString(R.string.strv_last_sent) + " " + getString(R.string.strv_unknown) );
			}else{
				rows[count].timeStampView.setText(getString(R.string.strv_last_sent) + " " + messages.zones[loop].name);
			}
			
			loop++;
			count++;
		}
	}
	
	/**
	 * Show either the empty text (true) or the loading text (false) in the first row
	 */
	private void setLoading(boolean show){
		// Both branches hide the icon and time stamp so row 0 carries only text; the Send and
		// Inbox buttons stay disabled while loading and are enabled again once the empty text is
		// shown.
		setFirstRowVisible(false);
		if(show == true){
			rows[0].titleView.setText(emptyText);
			findViewById(R.id.messagespre_btn_Send).setEnabled(true);
			findViewById(R.id.messagespre_btn_Inbox).setEnabled(true);
		}else{
			rows[0].titleView.setText(R.string.strv_loading);
			findViewById(R.id.messagespre_btn_Send).setEnabled(false);
			findViewById(R.id.messagespre_btn_Inbox).setEnabled(false);
		}
	}
	
	/**
	 * This only makes rows visible, so callers hide all rows first when moving to a shorter page.
	 * The clamp keeps count within the four rows, so a scroll down with 6 remaining still shows
	 * just 4.
	 */
	private void showRows(int count){
		
		if(count > 4){
			count = 4;
		}
		
		int loop = 0;
		while(loop < count){
			rows[loop].layout.setVisibility(View.VISIBLE);
			loop++;
		}
	}
	
	/**
	 * Show the first row of the screen, with or without its time stamp and state icon
	 */
	private void setFirstRowVisible(boolean show) {
		
		// Row 0 is always visible and non-clickable after this; applyMessages makes it clickable
		// when messages exist. messagespre_imgVw_State1 is the same view as rows[0].stateIcon, so
		// in the false branch that view ends INVISIBLE.
		rows[0].layout.setVisibility(View.VISIBLE);
		rows[0].layout.setClickable(false);
		rows[0].titleView.setVisibility(View.VISIBLE);
		
		if(show == true){
			rows[0].stateIcon.setVisibility(View.VISIBLE);
			rows[0].timeStampView.setVisibility(View.VISIBLE);
			findViewById(R.id.messagespre_imgVw_State1).setVisibility(View.VISIBLE);
		}else{
			rows[0].stateIcon.setVisibility(View.GONE);
			rows[0].timeStampView.setVisibility(View.GONE);
			findViewById(R.id.messagespre_imgVw_State1).setVisibility(View.INVISIBLE);
		}
	}
	
	private void hideAllRows(){

		// INVISIBLE rather than GONE keeps each row's space, so the rows shown next do not shift
		// position.
		rows[0].layout.setVisibility(View.INVISIBLE);
		rows[1].layout.setVisibility(View.INVISIBLE);
		rows[2].layout.setVisibility(View.INVISIBLE);
		rows[3].layout.setVisibility(View.INVISIBLE);
	
	}
	
	/**
	 * Function to create rows of the messages screen.
	 */
	private void createRows(){
	
		// Each row binds its layout, title, time stamp and icon by id. applyMessages calls this
		// again, which rebinds the same views.
		MessageRow row = new MessageRow();
		
		row.layout = (LinearLayout)findViewById(R.id.messagespre_lnrLayoutHor_One);
		row.titleView = (TextView)findViewById(R.id.messagespre_txtVw_Title1);
		row.timeStampView = (TextView)findViewById(R.id.messagespre_txtVw_TimeStamp1);
		row.stateIcon = (ImageView)findViewById(R.id.messagespre_imgVw_State1);
		
		rows[0] = row;
		
		row = new MessageRow();
		
		row.layout = (LinearLayout)findViewById(R.id.messagespre_lnrLayoutHor_Two);
		row.titleView = (TextView)findViewById(R.id.messagespre_txtVw_Title2);
		row.timeStampView = (TextView)findViewById(R.id.messagespre_txtVw_TimeStamp2);
		row.stateIcon = (ImageView)findViewById(R.id.messagespre_imgVw_State2);
		
		rows[1] = row;
		
		row = new MessageRow();
		
		row.layout = (LinearLayout)findViewById(R.id.messagespre_lnrLayoutHor_Three);
		row.titleView = (TextView)findViewById(R.id.messagespre_txtVw_Title3);
		row.timeStampView = (TextView)findViewById(R.id.messagespre_txtVw_TimeStamp3);
		row.stateIcon = (ImageView)findViewById(R.id.messagespre_imgVw_State3);
		
		rows[2] = row;
		
		row = new MessageRow();
		
		row.layout = (LinearLayout)findViewById(R.id.messagespre_lnrLayoutHor_Four);
		row.titleView = (TextView)findViewById(R.id.messagespre_txtVw_Title4);
		row.timeStampView = (TextView)findViewById(R.id.messagespre_txtVw_TimeStamp4);
		row.stateIcon = (ImageView)findViewById(R.id.messagespre_imgVw_State4);
		
		rows[3] = row;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.messages_preloaded);
		// finish() only schedules closing, so the setup below still runs when the check passes.
		if(isAgreementAccepted()){
			finish();
		}
		
		emptyText = getString(R.string.strv_no_items_to_display);
		
		// Rows must exist before hideAllRows and setLoading dereference them.
		createRows();
		hideAllRows();
		
		// Starts in the loading state until the message list arrives.
		setLoading(false);
		
		((LinearLayout)findViewById(R.id.empty_l_layout)).setVisibility(View.INVISIBLE);
	}
	
	
	public static ZoneListHolder getMessages(MessagesPreloaded activity){
		
		return activity.messages;
	}


	public static void setMessages(MessagesPreloaded activity,
			ZoneListHolder messagesRes) {
		activity.messages = messagesRes;
	}


	/**
	 * The int argument is ignored; the count always returns to 0, as with the other reset and
	 * clear helpers below.
	 */
	public static void resetMessageCount(MessagesPreloaded activity, int i){
		activity.messageCount = 0;
	}
	
	/**
	 * Shows the empty text in row 0 and enables Send and Inbox again.
	 */
	public static void showMessagesLoaded(MessagesPreloaded activity, boolean clear){
		activity.setLoading(true);
	}
	
	public static void resetShownCount(MessagesPreloaded activity, int i){
		activity.shownCount = 0;
	}
	
	/**
	 * Reveals row 0's icon and time stamp.
	 */
	public static void showLoadedRows(MessagesPreloaded activity, boolean clear){
		
		activity.setFirstRowVisible(true);
	}
	
	public static void resetRemainingCount(MessagesPreloaded activity, int i){
		activity.remainingCount = 0;
	}
	
	public static void clearFirstSelected(MessagesPreloaded activity, boolean clear){
		activity.hasFirstSelected = false;
	}
	
	public static boolean isFirstSelected(MessagesPreloaded activity){
		return activity.hasFirstSelected;
	}
	
	public static int getFirstIndex(MessagesPreloaded activity){
		return activity.firstIndex; 
	}
	
	public static void resetPageNumber(MessagesPreloaded activity, int i){
		activity.pageNumber = 1;
	}
	
	public static void clearSecondSelected(MessagesPreloaded activity, boolean clear){
		activity.hasSecondSelected = false;
	}
	
	public static void resetFirstIndex(MessagesPreloaded activity, int i){
		activity.firstIndex = 0;
	}
	
	public static void clearThirdSelected(MessagesPreloaded activity, boolean clear){
		activity.hasThirdSelected = false;
	}
	
	public static boolean isSecondSelected(MessagesPreloaded activity){
		return activity.hasSecondSelected;
	}
	
	public static boolean isThirdSelected(MessagesPreloaded activity){
		return activity.hasThirdSelected;
	}
	
	/**
	 * messages must be set with non-null zones. fillRows starts at firstIndex, and shownCount is
	 * added to rather than set, so the first page is right only after resetFirstIndex and
	 * resetShownCount. Example with 6 messages: rows 0 to 3 are filled and shownCount goes from 0
	 * to 4.
	 */
	public static void applyMessages(MessagesPreloaded activity) {
		
		activity.messageCount = activity.messages.zones.length;
		
		activity.findViewById(R.id.messagespre_btn_Send).setEnabled(true);
		activity.findViewById(R.id.messagespre_btn_Inbox).setEnabled(true);
		
		// An empty list leaves row 0 as a non-clickable message line with no icon or time stamp.
		if(activity.messageCount == 0){
			activity.findViewById(R.id.messagespre_imgVw_State1).setVisibility(View.GONE);
			activity.findViewById(R.id.messagespre_txtVw_TimeStamp1).setVisibility(View.GONE);
			activity.rows[0].layout.setClickable(false);
			((TextView)activity.findViewById(R.id.messagespre_txtVw_Title1)).setText(activity.getString(R.string.strv_no_messages_to_display));
		}else{
			activity.rows[0].layout.setClickable(true);
			activity.findViewById(R.id.messagespre_imgVw_State1).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.messagespre_txtVw_TimeStamp1).setVisibility(View.VISIBLE);
			activity.createRows();
			activity.showRows(activity.messageCount);
			activity.fillRows(activity.messageCount > 4? 4 : activity.messageCount);
			
			if(activity.messageCount > 4){
				activity.shownCount += 4;
			}else{
				activity.shownCount += activity.messageCount;
			}
		}
		
	}


	/**
	 * Runs before each new selection and on every page change, so a highlight never stays on a row
	 * that now shows another message.
	 */
	private void clearSelection(){
		hasFirstSelected = false;
		hasSecondSelected = false;
		hasThirdSelected = false;
		hasFourthSelected = false;
		findViewById(R.id.messagespre_lnrLayoutHor_One).setBackgroundResource(R.drawable.grid_single_1_row);
	    findViewById(R.id.messagespre_lnrLayoutHor_Two).setBackgroundResource(R.drawable.grid_single_1_row);
	    findViewById(R.id.messagespre_lnrLayoutHor_Three).setBackgroundResource(R.drawable.grid_single_1_row);
	    findViewById(R.id.messagespre_lnrLayoutHor_Four).setBackgroundResource(R.drawable.grid_single_1_row);
	}

	public void onMessageSelected(View view){
		// The view's tag must hold the row number 1 to 4 as text; a non-numeric tag throws
		// NumberFormatException, and another number leaves nothing selected after clearing.
		int index = Integer.parseInt(view.getTag().toString());

		clearSelection();
		
		switch(index){
		
		case 1:
			hasFirstSelected = true;
			findViewById(R.id.messagespre_lnrLayoutHor_One).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
		case 2:
			hasSecondSelected = true;
			
			findViewById(R.id.messagespre_lnrLayoutHor_Two).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
			
		case 3:
			hasThirdSelected = true;
			
			findViewById(R.id.messagespre_lnrLayoutHor_Three).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
			
		case 4:
			hasFourthSelected = true;
			
			findViewById(R.id.messagespre_lnrLayoutHor_Four).setBackgroundResource(R.drawable.grid_single_1_row_highlight);
			break;
		}
	}
	
	public void onSendClicked(View view) {
		
		muteTroubleSoundIfNeeded();
		
		// With a selection, a confirm dialog that cannot be dismissed by back is shown; the yes
		// and no listeners are given this activity.
		if(hasFirstSelected || hasSecondSelected || hasThirdSelected || hasFourthSelected){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.strv_confirm));
			builder.setMessage(getString(R.string.strv_are_you_sure))
				   .setCancelable(false)
				   .setPositiveButton(getString(R.string.strv_yes), new SendConfirmListener(this))
				   .setNegativeButton(getString(R.string.strv_no), new SendCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}else{
			// messageCount is also 0 before applyMessages has run.
			if(messageCount == 0)
				showAlert(getString(R.string.strv_error), getString(R.string.strv_no_messages_to_send));
			else
				showAlert(getString(R.string.strv_error), getString(R.string.strv_please_select_an_item));
		}
	}
	
	
	
	public void onInboxClicked(View view) {
		
		muteTroubleSoundIfNeeded();
		
		finish();
	}

	
	public void onScrollUpClicked(View view) {
		
		muteTroubleSoundIfNeeded();
		
		clearSelection();
		
		// Every earlier page is full, so stepping back shows four rows. shownCount drops by what
		// the last scroll down added, using remainingCount as it was when this page was entered.
		// From page 3 of 10 messages, remainingCount 2 gives shownCount 8 and remainingCount 6.
		if(pageNumber > 1){
			
			pageNumber--;
			firstIndex -= 4;
			
			if(remainingCount > 4){
				shownCount -= 4;
			}else{
				shownCount -= remainingCount;
			}
			remainingCount += 4;
			
			hideAllRows();
			showRows(4);
			fillRows(4);
		}else{
			// On page 1 nothing moves, and shownCount is set to 4.
			shownCount = 4;
		}
	}
	
	
	public void onScrollDownClicked(View view) {
		
		muteTroubleSoundIfNeeded();
		clearSelection();
		
		// Pages only while messages lie past shownCount; the remainder decides how many rows the
		// next page fills.
		if(messageCount - shownCount > 0){
			remainingCount = messageCount - shownCount;
			
			if(remainingCount > 0){
				pageNumber++;
				firstIndex += 4;
				
				hideAllRows();
				showRows(remainingCount);
				
				fillRows(remainingCount > 4? 4 : remainingCount);
				
				if(remainingCount > 4){
					shownCount += 4;
				}else{
					shownCount += remainingCount;
				}
			}
		}
	}
	

	/**
	 * Finishes this screen and brings up HomePage; FLAG_ACTIVITY_SINGLE_TOP reuses a HomePage
	 * instance already at the top.
	 */
	public void onBackClicked(View view) {
		
		muteTroubleSoundIfNeeded();
		finish();
		//Go Back to home page
		Intent i = new Intent(this, HomePage.class);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}


	/**
	 * Gives the base PageActivity a connection object bound to this activity.
	 */
	@Override
	protected final ServiceConnection createServiceConnection() {
		return new MessagesServiceConnection(this);
	}

	/**
	 * Built in the field initializer, so it exists before onCreate and before registerActivity
	 * receives it.
	 */
	public Handler handler = new MessagesHandler(this);
	
	@Override
	protected void onStart() {
		super.onStart();
		// statusService may still be null here; registration and the outbox request are then
		// skipped.
		if(statusService != null){

			statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,(TextView)findViewById(R.id.txtVw_status_text),(TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
			
			sendCommand(ScreenType.MESSAGE_SCREEN, CommandType.GET_OUTBOX_MESSAGES, null);
		}
	}
	
}
