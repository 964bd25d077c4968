/*
 * Shows three linked wheels for day, hour and minute; on confirm it writes the chosen text into
 * the caller's TextView, shows or hides the caller's notice layout, and stores a timestamp string
 * and an order category that getDate and getCategory return. The day wheel lists
 * DateSelectUtil.getDates(). Hours and minutes come either from DateSelectUtil.getAppointmentTime,
 * used while the first day is selected, or from the fixed lists built in init. isHours and isMins
 * record which source each wheel currently shows, so onClick reads the selected text from the
 * matching list. The wheels are built only in onCreate, and getDate returns null until a confirm
 * has stored a value.
 */
package com.jalsaria.www.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.utils.DateSelectUtil;
import com.jalsaria.www.wheeladapters.AbstractWheelTextAdapter;
import com.jalsaria.www.wheeladapters.WheelViewAdapter;
import com.jalsaria.www.wheelview.OnWheelChangedListener;
import com.jalsaria.www.wheelview.OnWheelScrollListener;
import com.jalsaria.www.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择具体预约时间的Dialog
 */
public class DateSelectDialog extends Dialog implements View.OnClickListener {

	private Context context;

	// 滚轮控件
	private WheelView wheelView_hour;
	private WheelView wheelView_month;
	private WheelView wheelView_min;
	// 日历文本适配器
	private CalendarTextAdapter mMonthAdapter;
	private CalendarTextAdapter mHourAdapter;
	private CalendarTextAdapter mMinAdapter;
	private int maxTextSize = 20; // 选中字号
	private int minTextSize = 16; // 未选中字号
	/**
	 * Fixed hour labels 7时 through 23时, filled once in initHoursData and used for any day other
	 * than the first.
	 */
	ArrayList<String> hours = new ArrayList<String>();
	/**
	 * Fixed quarter-hour labels, used with the fixed hours and also for any hour other than the
	 * first on the first day.
	 */
	ArrayList<String> mins = new ArrayList<String>();
	/** 预约时间 */
	private String AgreedDate=null;
	/** 约车类型 */
	private String Category;
	/**
	 * 显示时间的VIew
	 */
	private TextView tv_date;
	private RelativeLayout rl_mapExplain;
	/**
	 * 分钟数据的来源：0为动态生成，1为固定的分钟列表
	 */
	private int isMins;
	/**
	 * 小时数据的来源：0为动态生成，1为固定的小时列表
	 */
	private int isHours;
	protected static final String TAG = "DateSelectDialog";

	/**
	 * tv_date and rl_mapExplain belong to the caller; onClick writes into them directly rather
	 * than returning values.
	 */
	public DateSelectDialog(Context context,TextView tv_date,RelativeLayout rl_mapExplain) {
		super(context,R.style.HourDialogStyle);
		this.context = context;
		this.tv_date=tv_date;
		this.Category="0";
		this.rl_mapExplain=rl_mapExplain;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_select_dialog);
		init();
	}

	/**
	 * Both label lists must be filled before initView builds adapters over them, because the
	 * adapters keep these same list objects.
	 */
	private void init() {
		initHoursData();
		initMinsData();
		initView();
	}

	private void initMinsData() {
		mins.add("0分");
		mins.add("15分");
		mins.add("30分");
		mins.add("45分");
	}

	private void initHoursData() {
		// Seventeen entries, 7 through 23 inclusive.
		for (int i = 7; i <24; i++) {
			hours.add(i+"时");
		}
	}

	private void initView() {
		TextView tv_dateSelectCancel = (TextView) findViewById(R.id.tv_dateSelectCancel);
		tv_dateSelectCancel.setOnClickListener(this);
		TextView tv_dateSelectConfirm = (TextView) findViewById(R.id.tv_dateSelectConfirm);
		tv_dateSelectConfirm.setOnClickListener(this);
		// The day wheel starts on its first entry; the scroll listeners below treat index 0 as the
		// current day.
		mMonthAdapter = new CalendarTextAdapter(context,
				DateSelectUtil.getDates(), 0, maxTextSize, minTextSize);
		wheelView_month = (WheelView) findViewById(R.id.wheelView_m);
		wheelView_month.setVisibleItems(5);
		wheelView_month.setViewAdapter(mMonthAdapter);
		wheelView_month.setCurrentItem(0);
		wheelView_month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// While the wheel moves, this only restyles the labels; the hour and minute
				// sources are swapped only when scrolling finishes.
				String currentText = (String) mMonthAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mMonthAdapter);

				Log.i(TAG, "月和日onChanged");

			}
		});

		// This listener fires only after initView has returned, so wheelView_hour and
		// wheelView_min, which are assigned further down, are already set when it runs.
		wheelView_month.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mMonthAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mMonthAdapter);
				Log.i(TAG, "月和日onScrollingFinished");
				// Both branches rebuild the hour and minute adapters and move those wheels to
				// index 0, so an earlier hour or minute never carries over to a different day.
				int currentItem = wheelView_month.getCurrentItem();
				if(currentItem==0){
					//证明选择的是当天
					mHourAdapter = new CalendarTextAdapter(context, DateSelectUtil.getAppointmentTime("H"), 0, maxTextSize,
							minTextSize);
				// Index 0 gets the generated hours and minutes; both flags go to 0 so that onClick
				// reads from these adapters' lists.
				wheelView_hour.setCurrentItem(0);
					wheelView_hour.setVisibleItems(5);
					wheelView_hour.setViewAdapter(mHourAdapter);
					// isHours=0;代表的是动态生成的小时时间
					isHours=0;
					mMinAdapter = new CalendarTextAdapter(context, DateSelectUtil.getAppointmentTime("M"), 0, maxTextSize,
							minTextSize);
					wheelView_min.setCurrentItem(0);
					wheelView_min.setVisibleItems(5);
					wheelView_min.setViewAdapter(mMinAdapter);
					// isMins=0;代表的是动态生成的分钟时间
					isMins=0;
				}else{
					//证明不是当天
					mHourAdapter = new CalendarTextAdapter(context,hours, 0, maxTextSize,
							minTextSize);
					wheelView_hour.setCurrentItem(0);
					wheelView_hour.setVisibleItems(5);
					wheelView_hour.setViewAdapter(mHourAdapter);
					// isHours=1;代表的是固定且自定义的小时时间
					isHours=1;
					mMinAdapter = new CalendarTextAdapter(context,mins, 0, maxTextSize,
							minTextSize);
					wheelView_min.setCurrentItem(0);
					wheelView_min.setVisibleItems(5);
					wheelView_min.setViewAdapter(mMinAdapter);
					// isMins=1;代表的是固定且自定义的分钟时间
					isMins=1;
				}
			}

		});

		// The hour and minute wheels start with the generated lists because the day wheel starts
		// at index 0, which matches the initial isHours and isMins value of 0.
		mHourAdapter = new CalendarTextAdapter(context,
				DateSelectUtil.getAppointmentTime("H"), 0, maxTextSize, minTextSize);
		wheelView_hour = (WheelView) findViewById(R.id.wheelView_h);
		wheelView_hour.setVisibleItems(5);
		wheelView_hour.setViewAdapter(mHourAdapter);
		wheelView_hour.setCurrentItem(0);
		wheelView_hour.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mHourAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mHourAdapter);
				
				Log.i(TAG, "小时onChanged");
			}
		});

		wheelView_hour.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mHourAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mHourAdapter);
				
				Log.i(TAG, "小时onScrollingFinished");
				//这里的逻辑，若月份选择了当天，并且小时选择了当前时间，则分钟的显示应该是动态生成的。
				int currentItemM = wheelView_month.getCurrentItem();
				// Generated minutes apply only to the first hour of the first day; for example,
				// day index 0 with hour index 2 falls back to the fixed 0/15/30/45 list.
				int currentItemH =wheelView_hour.getCurrentItem();
				if(currentItemH==0&&currentItemM==0){
					//证明选择的是当天的第一个可选小时
					mMinAdapter = new CalendarTextAdapter(context, DateSelectUtil.getAppointmentTime("M"), 0, maxTextSize,
							minTextSize);
					wheelView_min.setCurrentItem(0);
					wheelView_min.setVisibleItems(5);
					wheelView_min.setViewAdapter(mMinAdapter);
					// isMins=0;代表的是动态生成的分钟时间
					isMins=0;
				}else{
					//证明不是当天或者不是当天当前时间
					mMinAdapter = new CalendarTextAdapter(context,mins, 0, maxTextSize,
							minTextSize);
					wheelView_min.setCurrentItem(0);
					wheelView_min.setVisibleItems(5);
					wheelView_min.setViewAdapter(mMinAdapter);
					// isMins=1;代表的是固定且自定义的分钟时间
					isMins=1;
				}
			}
		});

		mMinAdapter = new CalendarTextAdapter(context,
				DateSelectUtil.getAppointmentTime("M"), 0, maxTextSize, minTextSize);
		wheelView_min = (WheelView) findViewById(R.id.wheelView_min);
		wheelView_min.setVisibleItems(5);
		wheelView_min.setViewAdapter(mMinAdapter);
		wheelView_min.setCurrentItem(0);
		wheelView_min.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mMinAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mMinAdapter);
			}
		});

		wheelView_min.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mMinAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mMinAdapter);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dateSelectCancel:
			dismiss();
			break;
		case R.id.tv_dateSelectConfirm:
			if (mHourAdapter.getItemsCount() == 0) break; // 当天已没有可约的时间，需另选日期
			//进行数据封装设置
			String month = mMonthAdapter.list.get(wheelView_month.getCurrentItem());
			//根据时间判断是否是预约订单
			boolean bookingOrder = isBookingOrder(month);
			Log.i(TAG, "是否是预约订单="+bookingOrder);
			this.setCategory(bookingOrder);
			if(bookingOrder){
				//证明是预约订单，需要打开预约单的规则提醒
				rl_mapExplain.setVisibility(View.VISIBLE);
			}else{
				//证明是即时订单，需要关闭预约单的的规则提醒
				rl_mapExplain.setVisibility(View.GONE);
			}
			// The branches cover the flag pairs that the scroll listeners produce: both generated,
			// generated hours with fixed minutes, and otherwise both fixed. Because each adapter
			// wraps the list it was built from, every branch reads the same text that the wheel
			// displays.
			if(isMins==0&&isHours==0){
				//证明都是动态生成的时间
				String hour = mHourAdapter.list.get(wheelView_hour.getCurrentItem());
				String min = mMinAdapter.list.get(wheelView_min.getCurrentItem());
				tv_date.setText(month+" "+hour+" "+min);
				this.setDate(month, hour, min);
			}else if(isMins==1&&isHours==0){
				//证明是小时动态分钟固定的情况
				String hour = mHourAdapter.list.get(wheelView_hour.getCurrentItem());
				String min = mins.get(wheelView_min.getCurrentItem());
				tv_date.setText(month+" "+hour+" "+min);
				this.setDate(month, hour, min);
			}else{
				//证明是都是固定时间的情况
				String hour = hours.get(wheelView_hour.getCurrentItem());
				String min = mins.get(wheelView_min.getCurrentItem());
				tv_date.setText(month+" "+hour+" "+min);
				this.setDate(month, hour, min);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: setTextviewSize @Description: 设置文字大小 @param @param
	 *         currriteItemText 当前Text的内容 @param @param adapter 对应选择器的adapter
	 *         @return void @throws
	 */
	public void setTextviewSize(String curriteItemText,
			CalendarTextAdapter adapter) {
		// Each view returned by getTestViews is matched by its text, so any labels equal to the
		// selected text all get the large size.
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			String currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxTextSize);
			} else {
				textvew.setTextSize(minTextSize);
			}
		}

	}

	/**
	 * 设置年月日小时分钟
	 * @param month 月和日的组合
	 * @param hour 小时
	 * @param min 分钟
	 */
	public void setDate(String month,String hour,String min){
		//获取当前年份
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年");
	    // The year comes from the current date, or the next one when the chosen day's month is
	    // before the current month (a January day picked in late December).
	    Calendar year = Calendar.getInstance();
	    // The day text must start with digits followed by 月, or parseInt throws. Example: picking
	    // 1月5日 while the current month is December gives 1 < 12, so the next year is used; picking
	    // 12月30日 in December keeps the current year.
	    if (Integer.parseInt(month.substring(0, month.indexOf("月"))) < year.get(Calendar.MONTH) + 1) {
	    	year.add(Calendar.YEAR, 1);
	    }
	    String format = sf.format(year.getTime());
	    //获取当前秒数
	    SimpleDateFormat sfs = new SimpleDateFormat("ss秒");
	    // The seconds come from the moment of confirming, not from the wheels, which offer only
	    // hours and minutes.
	    String formats = sfs.format(new Date());	    
		Log.i(TAG, format+month+" "+hour+min+formats);
		// The stored text follows the pattern yyyy年 + day + space + hour + minute + seconds, e.g.
		// yyyy年3月7日 9时15分08秒.
		AgreedDate=format+month+" "+hour+min+formats;
	}
	/**
	 * 获取预约时间
	 * @return 由年份、月日、小时、分钟和秒数拼接成的时间文本
	 */
	public String getDate(){
		return AgreedDate;
	}
	/**
	 * 设置约车类型
	 * @param bo
	 * Category;约车类型。0，代表的没有预约时间的即时约车1，代表的是有预约时间的约车
	 */
	public void setCategory(boolean bo){
		// Called from onClick with the result of isBookingOrder, so any day other than today
		// yields "1".
		if(bo){
			Category="1";//约车类型。0，代表的没有预约时间的即时约车;1，代表的是有预约时间的约车
		}else{
			Category="0";
		}
	}
	/**
	 * 获取约车类型
	 * @return  "0"代表的没有预约时间的即时约车;"1"代表的是有预约时间的约车
	 */
	public String getCategory(){
		// "0" until confirm has been pressed once.
		return Category;
	}
	/**
	 * 根据时间判断是否是预约订单
	 * @param month
	 * @return
	 */
	public boolean isBookingOrder(String month){
		boolean b=false;
		// Today is formatted as M月d日 without leading zeros, e.g. 3月7日; any day text that does not
		// match it exactly counts as a booking.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		Date time = calendar.getTime();
		SimpleDateFormat sf = new SimpleDateFormat("M月d日");
		String format = sf.format(time);
	    if(month.equals(format)){
	    	b=false;
	    }else{
	    	b=true;
	    }
		return b;
		
	}

	/**
	 * 适配器
	 */
	private class CalendarTextAdapter extends AbstractWheelTextAdapter implements
			WheelViewAdapter {

		/**
		 * The list object passed in, not a copy; onClick reads selections from it by wheel index.
		 */
		ArrayList<String> list;

		protected CalendarTextAdapter(Context context, ArrayList<String> list,
				int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_birth_year, 0, currentItem,
					maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			// The wheel length follows the list, so an empty generated hour list is what the
			// confirm guard in onClick detects.
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return list.get(index) + "";
		}

	}

}
