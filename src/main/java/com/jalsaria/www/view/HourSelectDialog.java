/*
 * Shows one wheel whose entries depend on type: 0 lists durations 1 to 10, and 1 lists training
 * items for the given subject text. On type 0, confirm writes the price, the chosen duration and
 * the bond into the caller's TextViews and records the duration. On type 1 it writes the chosen
 * item and records its index as the option. getHours and getOption return "1" and "0" until a
 * confirm updates them, and initData must fill arrys before initView wraps it in the adapter.
 */
package com.jalsaria.www.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.wheeladapters.AbstractWheelTextAdapter;
import com.jalsaria.www.wheeladapters.WheelViewAdapter;
import com.jalsaria.www.wheelview.OnWheelChangedListener;
import com.jalsaria.www.wheelview.OnWheelScrollListener;
import com.jalsaria.www.wheelview.WheelView;

import java.util.ArrayList;

/**
 * 时间滚轮选择 
 *
 */
public class HourSelectDialog extends Dialog implements View.OnClickListener{
	
	private Context context;
	private WheelView wheelView_hour;
	// 日历文本适配器
	private CalendarTextAdapter mHourAdapter;
	private int maxTextSize = 20; // 选中字号
	private int minTextSize = 16; // 未选中字号
	// 滚轮的类型 0为时长设置，1为科目项目选择
	private	int type;
	private String item;
	private TextView tv;
	private TextView tv_hour;
	/**
	 * Filled once by initData during onCreate; both the adapter and onClick index into this list.
	 */
	ArrayList<String> arrys = new ArrayList<String>();
	
	/** 小时时长 */
	private String duration;
	/** 科目的分支选择 */
	private String option;
	/**
	 * Receives the bond, 15 per booked hour, as text on a type 0 confirm.
	 */
	private TextView tv_mapExplain;

	public HourSelectDialog(Context context,String item, int type,TextView tv,TextView tv_hour,TextView tv_mapExplain) {
		super(context, R.style.HourDialogStyle);
		this.context=context;
		this.type=type;
		this.item=item;
		this.duration="1";
		this.option="0";
		this.tv=tv;
		this.tv_mapExplain=tv_mapExplain;
		if(tv_hour != null){
			this.tv_hour=tv_hour;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hour_select_dialog);
		init();
	}

	private void init() {
		//初始化数据
		initData();
		//初始化界面
		initView();
	}

	private void initView() {
		TextView tv_hourSelectCancel = (TextView) findViewById(R.id.tv_hourSelectCancel);
		tv_hourSelectCancel.setOnClickListener(this);
		TextView tv_hourSelectConfirm = (TextView) findViewById(R.id.tv_hourSelectConfirm);
		tv_hourSelectConfirm.setOnClickListener(this);
		wheelView_hour = (WheelView) findViewById(R.id.wheelView_hour);
		// The adapter keeps arrys itself, so wheel index i always shows arrys.get(i).
		mHourAdapter = new CalendarTextAdapter(context, arrys, 0, maxTextSize, minTextSize);
		wheelView_hour.setVisibleItems(5);
		wheelView_hour.setViewAdapter(mHourAdapter);
		wheelView_hour.setCurrentItem(0);
		wheelView_hour.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mHourAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mHourAdapter);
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
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hourSelectCancel:
			dismiss();
			break;
		case R.id.tv_hourSelectConfirm:
			if(type==0){
				//在这里计算价钱
				String money = this.moneyCalculate(item,wheelView_hour.getCurrentItem()+1);
				tv.setText(money);
				tv_hour.setText(arrys.get(wheelView_hour.getCurrentItem()));
				int bond=(wheelView_hour.getCurrentItem()+1)*15;
				tv_mapExplain.setText(bond+"");
				this.setHours();
			}else if(type==1){
				tv.setText(arrys.get(wheelView_hour.getCurrentItem()));
				this.setOption();
			}
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据类型获取数据：0代表时间滚轮，1代表的是科目滚轮
	 */
	private void initData() {
		// Any other type, or a type 1 item outside the four subject texts, leaves arrys empty.
		switch (type) {
		case 0:
			//时间滚轮
			for(int i=1;i<=10;i++){
				arrys.add(i+"");
			}
			break;
		case 1:
			if(item.equals("科目二C2")|| item.equals("科目二C1")){
				//科目二的训练项目
				arrys.add("驾驶基础");
				arrys.add("直角曲线");
				arrys.add("侧方停车");
				arrys.add("倒车入库");
				arrys.add("坡道起步");
				arrys.add("综合训练");
			}else if(item.equals("科目三C2")|| item.equals("科目三C1")){
				//科目三的训练项目
				arrys.add("基本实操");
				arrys.add("上路驾驶");
			}
			break;
		}
	}
	
	/**
	 * 
	 * @Title: setTextviewSize @Description:设置文字大小 @param @param
	 *         currriteItemText 当前Text的内容 @param @param adapter 对应选择器的adapter @return
	 *         void @throws
	 */
	public void setTextviewSize(String curriteItemText,
			CalendarTextAdapter adapter) {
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
	 * 设置小时时长
	 */
	public void setHours(){
		// Stored as text, the index plus one, so it matches the 1 to 10 duration labels.
		duration=(wheelView_hour.getCurrentItem()+1)+"";		
	}
	/**
	 * 获取小时周期
	 * @return
	 */
	public String getHours(){
		return duration;
	}
	/**
	 * 设置选项
	 */
	public void setOption(){
		// Both branches store the zero-based index as text; for any other item, option keeps its
		// earlier value.
		if(item.equals("科目二C2")|| item.equals("科目二C1")){
			//科目二的训练项目
			option=wheelView_hour.getCurrentItem()+"";
		}else if(item.equals("科目三C2")|| item.equals("科目三C1")){
			//科目三的训练项目
			option=wheelView_hour.getCurrentItem()+"";
		}
	}

	/**
	 * 获取选项
	 * @return
	 */
	public String getOption(){
		return option;
	}
	/**
	 * 根据科目和小时计算出需要的价钱
	 * @param item 科目
	 * @param time 时间
	 * @return
	 */
	public String moneyCalculate(String item,int time){
		// Each of the four recognised items charges 150 per hour, e.g. time 4 gives 共600元; for any
		// other item the result stays null.
		String money=null;
		if(item.equals("科目二C1")){
			int Lmoney = time*150;
			money="共"+Lmoney+"元";
		}else if(item.equals("科目二C2")){
			int Lmoney = time*150;
			money="共"+Lmoney+"元";
		}else if(item.equals("科目三C1")){
			int Lmoney = time*150;
			money="共"+Lmoney+"元";
		}else if(item.equals("科目三C2")){
			int Lmoney = time*150;
			money="共"+Lmoney+"元";
		}
		return money;
	}

	private class CalendarTextAdapter extends AbstractWheelTextAdapter implements
			WheelViewAdapter {

		/**
		 * The list object passed in, not a copy; it supplies both the item count and each item's
		 * text.
		 */
		ArrayList<String> list;
		protected CalendarTextAdapter(Context context, ArrayList<String> list,
				int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_birth_year, 0, currentItem,
					maxsize, minsize);
			this.list=list;
			setItemTextResource(R.id.tempValue);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}
		
		@Override
		public int getItemsCount() {
			return list.size();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			// Appending an empty string turns the entry into a new String for the wheel label.
			return list.get(index) + "";
		}

	}

}
