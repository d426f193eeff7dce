/*
 * Lists news headlines four rows at a time and opens a chosen headline in NewsPage. onResume
 * registers with statusService, resets the rows to loading and requests the headers. appendNews
 * collects detail batches into a buffer sized by totalCount and, once all have arrived, swaps the
 * buffer into newsList and draws the page at firstIndex. firstIndex and lastIndex track the
 * visible range and drive both scroll handlers.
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
import unnamed.DebugLog;
import unnamed.NewsListHandler;
import unnamed.NewsListServiceConnection;
import unnamed.NewsRow;
import unnamed.ScreenType;
import unnamed.ZoneDetail;
import unnamed.ZoneGroup;

public class NewsListPage extends PageActivity {

	private ZoneGroup newsList;
	private NewsRow[] rows = new NewsRow[4];
	/**
	 * firstIndex is the zones index in row 0; lastIndex is the index in the last row drawn.
	 */
	private int firstIndex = 0;
	private int lastIndex = 0;
	
	/**
	 * totalCount is the expected number of items; loadedCount counts items received in the current
	 * batch cycle, and pendingCount is the next write position in loadedItems.
	 */
	private int totalCount = 0;
	private int loadedCount = 0;
	private int pendingCount = 0;
	
	private ZoneDetail[] loadedItems = null;
	
	private String emptyText = "";
	
	public static ZoneGroup getNewsList(NewsListPage activity){
		return activity.newsList;
	}
	
	public static void setNewsList(NewsListPage activity, ZoneGroup list){
		activity.newsList = list;
	}
	
	private void showNewsFrom(int index){
		// Hides every row, then draws up to four items from index. With 10 items, showNewsFrom(8)
		// shows two rows and leaves lastIndex 9. An index at or past the end draws nothing and
		// leaves lastIndex unchanged.
		hideRows();
		
		firstIndex = index;
		
		int news_count = newsList.zones.length;
		
		// Restores the icon and date that setLoading hid.
		if(news_count > 0){
			findViewById(R.id.newslist_imgVw).setVisibility(View.VISIBLE);
			rows[0].date.setVisibility(View.VISIBLE);
			rows[0].layout.setClickable(true);
		}
		
		int count = 0;
		
		while(index < news_count && count < 4){
			
			rows[count].date.setText(newsList.zones[index].code);
			rows[count].shortNews.setText(newsList.zones[index].name);
			rows[count].layout.setVisibility(View.VISIBLE);
			// Records which zone this row shows, so onNewsClicked can find the item.
			rows[count].index = index;
			lastIndex = index;
			index++;
			count++;
		}
	}
	
	public static void setTotalCount(NewsListPage activity, int count){
		activity.totalCount = count;
	}
	
	public static int getTotalCount(NewsListPage activity){
		return activity.totalCount;
	}
	
	/**
	 * The argument is ignored; the count always returns to 0.
	 */
	public static void resetLoadedCount(NewsListPage activity, int count){
		activity.loadedCount = 0;
	}
	
	public static void appendNews(NewsListPage activity, ZoneDetail[] details){
		
		// A loadedCount of 0 starts a new cycle with a fresh buffer of totalCount slots. Example:
		// with totalCount 6 and batches of 4 and 2, the second batch brings loadedCount to 6, the
		// buffer replaces newsList.zones and loadedCount returns to 0. Batches must not add up to
		// more than totalCount, or the copy runs past the buffer.
		if(activity.loadedCount == 0){
			activity.loadedItems = new ZoneDetail[activity.totalCount];
			activity.pendingCount = 0;
		}
		
		for(ZoneDetail details_ : details){
			activity.loadedItems[activity.pendingCount] = details_;
			activity.pendingCount++;
		}
		
		activity.loadedCount += details.length;
		
		if(activity.loadedCount >= activity.totalCount){
			activity.loadedCount = 0;
			activity.newsList.zones = activity.loadedItems;
			
			activity.showNewsFrom(activity.firstIndex);
		}
		
	}
	
	public static void showFirstRow(NewsListPage activity, boolean check){
		activity.setFirstRowVisible(true);
	}
	
	public static void showLoaded(NewsListPage activity, boolean check){
		activity.setLoading(true);
	}
	
	/**
	 * Shows the update time after the updated label, separated by three spaces.
	 */
	public static void showUpdateTime(NewsListPage activity, String time){
		TextView last_update = (TextView) activity.findViewById(R.id.newslist_txtVw_LastUpdateTime);
		
		last_update.setText(activity.getString(R.string.strv_updated) + "   " + time);
		
		last_update.setVisibility(View.VISIBLE);
	}
	
	private void setFirstRowVisible(boolean first_row){
		
		rows[0].layout.setVisibility(View.VISIBLE);
		
		// Row 0 stays visible in both cases; only its clickability, icon and date change.
		if(first_row){
			rows[0].layout.setClickable(true);
			findViewById(R.id.newslist_imgVw).setVisibility(View.VISIBLE);
			rows[0].date.setVisibility(View.VISIBLE);
		}else{
			rows[0].layout.setClickable(false);
			findViewById(R.id.newslist_imgVw).setVisibility(View.GONE);
			rows[0].date.setVisibility(View.GONE);
		}
	}
	
	private void setLoading(boolean loading){
		
		// Both states hide the icon and date; true shows the empty text and false shows the
		// loading text.
		setFirstRowVisible(false);
		
		if(loading){
			rows[0].shortNews.setText(emptyText);
		}else{
			rows[0].shortNews.setText(R.string.strv_loading);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_list_page);
		
		// finish() only schedules closing, so the setup below still runs.
		if(isAgreementAccepted()){
			finish();
		}
		
		emptyText = getResources().getString(R.string.strv_no_items_to_display);
		
		LinearLayout empty = (LinearLayout) findViewById(R.id.empty_l_layout);
		empty.setVisibility(View.INVISIBLE);
		
		// Binds each of the four rows to its layout, date and headline views by id; hideRows and
		// setLoading need these.
		NewsRow row = new NewsRow();
		
		row.layout = (LinearLayout)findViewById(R.id.newslist_lnrlayoutHor_Outer1);
		row.date = (TextView)findViewById(R.id.newslist_txtVw_Date1);
		row.shortNews = (TextView)findViewById(R.id.newslist_txtVw_ShortNews1);
		rows[0] = row;
		
		row = new NewsRow();
		row.layout = (LinearLayout)findViewById(R.id.newslist_lnrlayoutHor_Outer2);
		row.date = (TextView)findViewById(R.id.newslist_txtVw_Date2);
		row.shortNews = (TextView)findViewById(R.id.newslist_txtVw_ShortNews2);
		rows[1] = row;
		
		row = new NewsRow();
		row.layout = (LinearLayout)findViewById(R.id.newslist_lnrlayoutHor_Outer3);
		row.date = (TextView)findViewById(R.id.newslist_txtVw_Date3);
		row.shortNews = (TextView)findViewById(R.id.newslist_txtVw_ShortNews3);
		rows[2] = row;
		
		row = new NewsRow();
		row.layout = (LinearLayout)findViewById(R.id.newslist_lnrlayoutHor_Outer4);
		row.date = (TextView)findViewById(R.id.newslist_txtVw_Date4);
		row.shortNews = (TextView)findViewById(R.id.newslist_txtVw_ShortNews4);
		rows[3] = row;
		
		hideRows();
		setLoading(false);
	}
	

	protected void onStart() {
		super.onStart();
	}

	public void onScrollDownClicked(View view) {
		
		muteTroubleSoundIfNeeded();
		
		if(newsList != null && newsList.zones != null){
			int length = newsList.zones.length;
			// Advances only while items lie past lastIndex; the next page begins right after it.
			if(lastIndex < length - 1){
				try{
					showNewsFrom(lastIndex + 1);
				}catch(Exception e){
					DebugLog.logException("Optimus:NewsListPage", "Exception", e);
				}
			}
		}
	}
	
	public void onScrollUpClicked(View view) {
		try{
			muteTroubleSoundIfNeeded();
			
			// Pages start at 0 and advance by full pages of four, so firstIndex - 4 is the
			// previous page start.
			if(newsList != null && newsList.zones != null && firstIndex > 0){
				showNewsFrom(firstIndex - 4);
			}
		
		}catch(Exception e){
			DebugLog.logException("Optimus:NewsListPage", "Exception", e);
		}
	}
	
	public void onNewsClicked(View view) {
		
		
		try{
			muteTroubleSoundIfNeeded();
			
			LinearLayout selectedButton = (LinearLayout) view;
			
			// Finds the row whose layout was tapped; the zone's own index field becomes the news
			// number, passed with the headline to NewsPage.
			for (int loop = 0 ; loop < 4 ; loop++) {
				if (selectedButton.equals(rows[loop].layout)) {
					String news_num = Integer.toString(newsList.zones[rows[loop].index].index);
					
					Intent i = new Intent(this, NewsPage.class);
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					i.putExtra("news_number", news_num);
					i.putExtra("news_title", newsList.zones[rows[loop].index].name);
					startActivityForResult(i, activityCode);
				}
			}
		}catch(Exception e){
			DebugLog.logException("Optimus:NewsListPage", "Exception", e);
		}
		
	}
	
	private void hideRows(){
		
		int loop = 0;
		
		while(loop < 4){
			rows[loop].layout.setVisibility(View.INVISIBLE);
			loop++;
		}
	}
	
	public void onBackClicked(View view) {
		
		muteTroubleSoundIfNeeded();
		finish();
	}


	@Override
	protected final ServiceConnection createServiceConnection() {
		return new NewsListServiceConnection(this);
	}
	
	public Handler handler = new NewsListHandler(this);
	
	/**
	 * Each resume shows the loading state and zeroes loadedCount so the next appendNews starts a
	 * fresh buffer; nothing happens while statusService is null.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(statusService != null){
			
			statusService.sidebarIconView = (ImageView)findViewById(R.id.home_imgvw);
			statusService.registerActivity(this, handler,(TextView)findViewById(R.id.txtVw_status_text),(TextView)findViewById(R.id.sec_txtvw_MainStatusTxt));

			hideRows();
			setLoading(false);
			
			loadedCount = 0;
			
			sendCommand(ScreenType.NEWS_SCREEN, CommandType.GET_NEWS_HEADER, null);
		}
	}
	
	@Override
	public void onLowMemory() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
