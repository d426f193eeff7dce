/*
 * Shows a single news item's title and description. onCreate disables the scroll controls and
 * shows loading text; onStart registers with statusService when it is present and always requests
 * the description for newsNumber. In this class newsNumber is assigned only through setNewsNumber,
 * so it is null in the request unless that was called first. showNewsContent reads the title from
 * the launching intent's news_title extra and the body from newsItem.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

import java.io.UnsupportedEncodingException;

import unnamed.CommandType;
import unnamed.NewsHandler;
import unnamed.NewsServiceConnection;
import unnamed.ScreenType;
import unnamed.ZoneDetail;

public class NewsPage extends PageActivity {
	  
	private ZoneDetail newsItem;
	private String newsNumber;
	
	private String placeholderText = "";
	
	public static ZoneDetail getNewsItem(NewsPage activity){
		return activity.newsItem;
	}
	
	public static void setNewsItem(NewsPage activity, ZoneDetail item){
		activity.newsItem = item;
	}
	
	public static void setNewsNumber(NewsPage activity, String number){
		activity.newsNumber = number;
	}
	
	public static String getNewsNumber(NewsPage activity){
		return activity.newsNumber;
	}
	
	public static void showLoaded(NewsPage activity, boolean check){
		activity.setLoading(true);
	}
	
	/**
	 * Hides the title in both states; true shows the placeholder text and false shows the loading
	 * text.
	 */
	private void setLoading(boolean loading){
		
		setTitleVisible(false);
		
		if(loading){
			((TextView)findViewById(R.id.newsdesc_txtVw_Desc)).setText(placeholderText);
		}else{
			((TextView)findViewById(R.id.newsdesc_txtVw_Desc)).setText(R.string.strv_loading);
		}
	}
	
	public static void showNewsContent(NewsPage activity) throws UnsupportedEncodingException{
		((TextView)activity.findViewById(R.id.newsdesc_txtVw_Title)).setText(activity.getIntent().getStringExtra("news_title"));
		// The description is turned back into ISO-8859-1 bytes and decoded with the platform
		// default charset; on Android that default is UTF-8, so text such as "Ã©" becomes "é".
		// newsItem must be set before this call.
		TextView desc = ((TextView)activity.findViewById(R.id.newsdesc_txtVw_Desc));
		
		desc.setText(new String(activity.newsItem.description.getBytes("ISO-8859-1")));
	}
	
	public static void showTitle(NewsPage activity, boolean check){
		activity.setTitleVisible(true);
	}
	
	/**
	 * true shows the title image and text; false removes both from the layout.
	 */
	private void setTitleVisible(boolean true_){
		
		if(true_){
			findViewById(R.id.newsdesc_imgVw_Title).setVisibility(View.VISIBLE);
			findViewById(R.id.newsdesc_txtVw_Title).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.newsdesc_imgVw_Title).setVisibility(View.GONE);
			findViewById(R.id.newsdesc_txtVw_Title).setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_page);
		if(isAgreementAccepted()){
			finish();
		}
		
		placeholderText = getString(R.string.strv_no_items_to_display);
		//Scroll controls are deactivated on this page
		findViewById(R.id.scroll_down_l_layout).setEnabled(false);
		// The scroll controls are disabled because the page shows a single item.
		findViewById(R.id.scroll_up_l_layout).setEnabled(false);
		
		LinearLayout empty = (LinearLayout) findViewById(R.id.empty_l_layout);
		empty.setVisibility(View.INVISIBLE);
		
		// Starts in the loading state until the description arrives.
		setLoading(false);
		
	}

	
	public void onBackClicked(View view) {
		muteTroubleSoundIfNeeded();
		finish();
	}

	@Override
	protected final ServiceConnection createServiceConnection() {
		return new NewsServiceConnection(this);
	}
	
	public Handler handler = new NewsHandler(this);
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Registration needs statusService, but the description request below is sent even when it
		// is null.
		if(statusService != null){

			statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,(TextView)findViewById(R.id.txtVw_status_text),(TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));
		}
		
		// The command takes its arguments as a string array; here it holds just the news number.
		String[] number = new String[1];
		number[0] = newsNumber;
		
		sendCommand(ScreenType.NEWS_SCREEN, CommandType.GET_NEWS_DESCRIPTION, number);
		
	}
	
	

	@Override
	public void onLowMemory() {
	}
	
}
