package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import unnamed.CommandType;
import unnamed.MessageReadServiceConnection;
import unnamed.MessageReadHandler;
import unnamed.MessageState;
import unnamed.ScreenType;
import unnamed.ZoneInfo;

public class MessageRead extends PageActivity {

	/**
	 * Gets or sets the descriptionView.
	 */
	private TextView descriptionView;
	
	/**
	 * Gets or sets the emptyText.
	 */
	private String emptyText = "";
	
	/**
	 * Gets or sets the scrollView.
	 */
	private ScrollView scrollView;
	
	/**
	 * Handles the UI updates.
	 */
	public Handler handler;
	private String messageId;
	private ZoneInfo message;
	private int contentHeight;
	/**
	 * Lazily built table indexed by MessageState ordinal; holds 2 for IMP_READ, 1 for IMP_UNREAD,
	 * 4 for READ, 3 for UNREAD, and 0 for any other state.
	 */
	private static int[] messageStateCodes;
	
	public MessageRead() {		
		handler = new MessageReadHandler(this);
	}
	
	/**
	 * Maps each message state to the case number used by the switches below.
	 */
	private static int[] getStateCodeMap() {
		// Reads the static field into a local so the null check and the return work on one value;
		// if it is already built, it is returned without rebuilding.
		int messageStateCodes[] = MessageRead.messageStateCodes;
		if(messageStateCodes != null) {
			return MessageRead.messageStateCodes;
		}
		// Sized from allStates() so every ordinal of the current enum has a slot; states without
		// an entry keep the default 0 and fall to the default branch of any switch.
		messageStateCodes = new int[MessageState.allStates().length];
		// Each entry has its own try so that a missing constant raises NoSuchFieldError only for
		// that entry and the rest of the table is still filled.
		try {
			messageStateCodes[MessageState.IMP_READ.ordinal()] = 2;
		}
		catch(NoSuchFieldError ex) {}
		try {
			messageStateCodes[MessageState.IMP_UNREAD.ordinal()] = 1;
		}
		catch(NoSuchFieldError ex) {}
		try {
			messageStateCodes[MessageState.READ.ordinal()] = 4;
		}
		catch(NoSuchFieldError ex) {}
		try {
			messageStateCodes[MessageState.UNREAD.ordinal()] = 3;
		}
		catch(NoSuchFieldError ex) {}
		// Published only once filled. Two threads racing here would each build an equal table, so
		// either result gives the same mapping.
		MessageRead.messageStateCodes = messageStateCodes;
		return messageStateCodes;
	}
			
	@Override
    protected final ServiceConnection createServiceConnection() {
        return new MessageReadServiceConnection(this);
    }
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only results from request code 1000 are handled. Cancelled or other results are ignored,
		// which also avoids reading extras from a null intent.
		if(resultCode == RESULT_OK) {
			if(requestCode == 1000) {
				Bundle bundle = intent.getExtras();
				// Assumes the returned intent carries a "Data" string extra.
				handleArmRequest(bundle.getString("Data"));
			}
		}
	}
	
	/**
	 * Handles a BACK click event.
	 * 
	 * @param view The view instance.
	 */
	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();
		Intent intent = new Intent();
		// Returns the id this screen was opened with under "message_num", so the caller can tell
		// which message was viewed.
		intent.putExtra("message_num", messageId);
		
		setResult(RESULT_OK, intent);
		finish();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extra = getIntent().getExtras();
		// The caller puts "sel_msg" as a decimal string. A missing extras bundle would throw here.
		messageId = extra.getString("sel_msg");
		
		setContentView(R.layout.message_read);
		if (isAgreementAccepted()) {
			finish();
		}
		
		emptyText = getString(R.string.strv_no_items_to_display);
		descriptionView = (TextView)findViewById(R.id.messageread_txtVw_MessageDesc);
		scrollView = (ScrollView) findViewById(R.id.notices_scrollbar);
		// Starts in the loading state with the header hidden until the message arrives and
		// bindMessage runs.
		setDescriptionState(false);
		((LinearLayout)findViewById(R.id.empty_l_layout)).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Handles a SCROLL DOWN click event.
	 * 
	 * @param view The view instance.
	 */
	public void onScrollDownClicked(View view) {
		muteTroubleSoundIfNeeded();
		// Remaining scroll range is content height minus viewport height. Example: content 600,
		// viewport 400 gives 200, so up to ten 20-pixel steps. contentHeight stays 0 until
		// bindMessage runs, which makes the range negative and blocks scrolling.
		int available = contentHeight - scrollView.getHeight();
		// This checks only the current position, so the last step can overshoot by up to 19
		// pixels; ScrollView clamps it at its own bottom edge.
		if (scrollView.getScrollY() < available) {
			scrollView.scrollBy(0, 20);
		}
	}
	
	/**
	 * Handles a SCROLL UP click event.
	 * 
	 * @param view The view instance.
	 */
	public void onScrollUpClicked(View view) {
		muteTroubleSoundIfNeeded();
		if (scrollView.getScrollY() > 0) {
			scrollView.scrollBy(0, -20);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
				
		String[] args = new String[1];
		// Nothing is requested until the status service is bound; args carries the selected
		// message id as the only argument of READ_MESSAGE.
		if (statusService != null) {
			args[0] = messageId;
			statusService.sidebarIconView = (ImageView) findViewById(R.id.home_imgvw);
			statusService.registerActivity(MessageRead.this, handler, (TextView)findViewById(R.id.txtVw_status_text), (TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
			sendCommand(ScreenType.MESSAGE_SCREEN, CommandType.READ_MESSAGE, args);
		}
	}
	
	/**
	 * Hides the header and shows either the empty text or the loading text.
	 * 
	 * @param state True to show the empty text, false to show the loading text.
	 */
	private void setDescriptionState(boolean state) {
		setHeaderVisible(false);
		if (state) {
			descriptionView.setText(emptyText);
		} else {
			descriptionView.setText(R.string.strv_loading);
		}
	}
	
	/**
	 * Binds the message to the UI.
	 * 
	 * @param activity The activity instance.
	 */
	public static void bindMessage(MessageRead activity) {
	    ImageView imgView;
	    // Chooses the state icon through the ordinal table: 2 (IMP_READ) and 4 (READ) set the open
	    // icons, and the other states leave the layout's icon unchanged.
	    switch (getStateCodeMap()[activity.message.kind.ordinal()]) {
	      case 2:
	    	  	imgView = (ImageView)activity.findViewById(R.id.messageread_imgVw_MessageState);
	    	  	imgView.setImageResource(R.drawable.push_message_important_open);
	    	  	break;
	      case 4:
	    	  	imgView = (ImageView)activity.findViewById(R.id.messageread_imgVw_MessageState);
	    	  	imgView.setImageResource(R.drawable.push_message_open);
	    	  	break;
	      default:
	    	  	break;
	    }
	    
	    activity.descriptionView.setText(activity.message.code);
	    // Estimated content height used by onScrollDownClicked. Example: 12 lines at 30 pixels
	    // gives 360. getLineCount may return 0 before layout, which makes the estimate 0.
	    activity.contentHeight = activity.descriptionView.getLineCount() * activity.descriptionView.getLineHeight();
	}

	/**
	 * Shows the header; the flag is ignored.
	 * 
	 * @param activity The activity instance.
	 * @param state Ignored.
	 */
	public static void setIndicatorVisible(MessageRead activity, boolean state) {
		activity.setHeaderVisible(true);
	}
	
	/**
	 * Sets the header visible.
	 * 
	 * @param state The header visibility to set.
	 */
	private void setHeaderVisible(boolean state) {
		if (state) {
			findViewById(R.id.messageread_imgVw_MessageState).setVisibility(View.VISIBLE);
			findViewById(R.id.message_txtVw_Title).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.messageread_imgVw_MessageState).setVisibility(View.GONE);
			findViewById(R.id.message_txtVw_Title).setVisibility(View.GONE);
		}
	}
	
    public static void showDescription(MessageRead activity, boolean show) {
      // Always shows the empty text; the show flag has no effect.
      activity.setDescriptionState(true);
    }
    
    public static void setMessage(MessageRead activity, ZoneInfo message) {
      activity.message = message;
    }
    
    public static ZoneInfo getMessage(MessageRead activity) {
      return activity.message;
    }
    
    public static String getMessageId(MessageRead activity) {
      return activity.messageId;
    }

    
}
