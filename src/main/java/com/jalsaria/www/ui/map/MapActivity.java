/*
 * Shows a map screen for booking practice sessions, where the device's location fix and the map
 * centre drive an address lookup, nearby practice-ground markers and a booking form.
 * MyLocationListenner stores each fix and, while isRecentre is set, animates the map to it. Every
 * finished map move stores the centre in lat and lng, starts a reverse geocode whose first POI
 * fills the popup and place, and asks the server for grounds to draw as markers. Date, lesson and
 * hour dialogs are built on first tap and kept, and their values are read only when the pay or
 * confirm button is pressed. The popup over the centre pointer is hidden while the sliding menu is
 * open and shown again when it closes.
 */
package com.jalsaria.www.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalsaria.www.R;
import com.jalsaria.www.bean.PracticeGroundBean;
import com.jalsaria.www.bean.UserApplication;
import com.jalsaria.www.fragment.SlidingFragment;
import com.jalsaria.www.inter.OnCautionDialogConfirmListener;
import com.jalsaria.www.inter.OnGetPracticeGroundListener;
import com.jalsaria.www.ui.LoginActivity;
import com.jalsaria.www.ui.order.ReservationPayActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.Connection;
import com.jalsaria.www.utils.DateSelectUtil;
import com.jalsaria.www.utils.PushUtil;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.utils.ToastUtil;
import com.jalsaria.www.view.CautionDialog;
import com.jalsaria.www.view.DateSelectDialog;
import com.jalsaria.www.view.HourSelectDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every button set up in initView and initMapMenu, and as the
 * geocode result listener registered in initBaiduMap.
 */
public class MapActivity extends SlidingFragmentActivity implements
		OnClickListener, OnGetGeoCoderResultListener {

	MapView mMapView = null; // 地图View
	private BaiduMap mBaiduMap = null;
	private TextView tv_mapHours, tv_mapDate, tv_map_location, tv_mapLessonss,
			tv_mapExplain, tv_mapMoney;// 小时，日期，定位后的地址，课时，定金，金额
	private ImageView iv_pointer; // 地图指针
	private SlidingMenu menu; // 侧滑菜单
	private HourSelectDialog hourSelectDialog, lessonsSelectDialog; // 小时选择弹框,课时选择弹框
	private DateSelectDialog dateSelectDialog; // 日期选择弹框
	private String place, item, option = "0"; // 地点，选择的科目
	private String category = "0"; // 科目分类
	private String hours = "1"; // 小时
	private boolean isOpen; // 菜单是否打开
	private PopupWindow popupWindow; // 弹框view
	/**
	 * Last device fix from MyLocationListenner, 0.0 until the first fix arrives; the pay button
	 * sends these, while order confirmation sends lat and lng.
	 */
	private double Longitude, Latitude; // 经纬度
	private RelativeLayout rl_mapExplain; // 定金
	/**
	 * lat and lng are set only when a map move finishes, so they stay 0.0 until the first move
	 * completes.
	 */
	private double lat; // 地图中心纬度坐标
	private double lng; // 地图中心经度坐标
	private GeoCoder mSearch;
	private Connection connection;
	/**
	 * Index of the chosen subject in the spinner adapter, one of 0 to 3 for the four entries of
	 * getSpinnerData.
	 */
	private int course;
	public LocationClient mLocationClient = null; // 定位类
	public BDLocationListener myListener = new MyLocationListenner(); // 百度地图
	private static final String TAG = "MyLocationListenner"; // 日志常量
	/**
	 * Target of the last move made in onActivityResult; location() uses its own local of the same
	 * name.
	 */
	private LatLng cenpt;
	/**
	 * Starts true so the first fix recentres the map; the location button sets it again and
	 * MyLocationListenner clears it after one recentre.
	 */
	private boolean isRecentre = true; // 下一次定位后移到当前位置

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		// The map SDK has to be initialized before setContentView inflates the layout's map view.
		SDKInitializer.initialize(getApplicationContext());
		PushUtil.initPushSetting(this);

		setContentView(R.layout.map_activity);

		UserApplication.getInstance().addActivity(this);
		init();

	}

	private void init() {

		// Created and given its listener here, before initLocation configures and starts it, so no
		// fix can arrive unheard.
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		String systemTime = BaseUtil.getSystemTime(); // 系统当前时间
		SpUtil.put(this, "systemTime", systemTime); // 存入系统时间作比较
		connection = new Connection(this);

		// initView runs first because the popup is anchored to iv_pointer, and initBaiduMap
		// precedes initLocation because that method uses mBaiduMap.
		initView();
		initBaiduMap();
		initLocation(); // 定位
		initSlidingMenu();

	}

	private void initSlidingMenu() {
		int width = BaseUtil.getDisplaySize(this, "width"); // 获取屏幕的宽
		// Integer division happens first: a width of 1080 gives 216 * 4 = 864, and 1079 gives 215
		// * 4 = 860.
		int displayWidth = width / 5 * 4;

		Fragment leftMenuFragment = new SlidingFragment(); // 侧滑栏
		setBehindContentView(R.layout.left_menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_left_menu_frame, leftMenuFragment).commit();

		// With touch opening disabled below, the menu opens only through menu.showMenu in onClick
		// for iv_user.
		menu = getSlidingMenu(); // 侧滑

		menu.setMode(SlidingMenu.LEFT); // 只滑左边
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE); // 不能通过触摸滑动打开
		menu.setBehindWidth(displayWidth); // 设置边距

		menu.setOnOpenListener(new OnOpenListener() { // 当menu打开监听
					@Override
					public void onOpen() {
						if (popupWindow != null) {
							popupWindow.dismiss(); // 关闭弹窗
						}
						isOpen = true;
					}
				});

		menu.setOnClosedListener(new OnClosedListener() { // 当menu关闭监听
					@Override
					public void onClosed() {
						// isOpen must be cleared before showPopuWindow, which shows nothing while
						// it is true.
						isOpen = false;
						showPopuWindow(); // 显示弹窗view
					}
				});

	}

	private void initBaiduMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// 隐藏地图的缩放控件
		View child = mMapView.getChildAt(1);
		// Child index 1 is hidden only when it is an image or zoom control, so any other child
		// there is left as it is.
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}

		// 隐藏比例尺
		mMapView.showScaleControl(false);

		mMapView.showZoomControls(false);
		// Reverse geocode results arrive in onGetReverseGeoCodeResult of this activity.
		mSearch = GeoCoder.newInstance(); // 地图编码
		mSearch.setOnGetGeoCodeResultListener(this); // 监听

		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {// 地图位置移动监听
					@Override
					public void onMapStatusChangeStart(MapStatus arg0) {
					}

					@Override
					public void onMapStatusChange(MapStatus arg0) {
					}

					@Override
					public void onMapStatusChangeFinish(MapStatus mapStatus) { // 地图改变完成监听，获取到中心位置的地址的具体信息
						lat = mapStatus.target.latitude;
						lng = mapStatus.target.longitude;
						LatLng latLng = new LatLng(lat, lng);
						Log.i(TAG, "\u5730\u56fe\u6539\u53d8\u5b8c\u6210\u76d1\u542c");
						Log.i(TAG, "lat=" + lat);
						Log.i(TAG, "lng=" + lng);
						mSearch // 根据坐标获取所在位置
								.reverseGeoCode(new ReverseGeoCodeOption()
										.location(latLng));

						// Coordinates go as strings, longitude first, with the fixed argument "5";
						// the returned grounds are drawn by initOverlay.
						connection.getPracticeGround(lng + "", lat + "", "5",
								new OnGetPracticeGroundListener() {
									@Override
									public void OnGetPracticeGround(
											PracticeGroundBean json) { // 获取服务器提供的训练场数据
										initOverlay(json);
									}
								});

					}
				});

	}

	/**
	 * Adds one marker per entry of json.Data, titled with its name, then sets the marker click
	 * listener; each Latitude and Longitude string must parse as a double, or Double.valueOf
	 * throws NumberFormatException.
	 */
	public void initOverlay(PracticeGroundBean json) { // 覆盖物的显示
		for (int i = 0; i < json.Data.length; i++) {
			PracticeGroundBean.Data data = json.Data[i];
			String name = data.Name; // 名字
			String longitude = data.Longitude; // 经度
			String latitude = data.Latitude; // 纬度

			Double longitudeof = Double.valueOf(longitude); // 类型转换
			Double latitudeof = Double.valueOf(latitude);
			// LatLng takes latitude first, then longitude, the reverse of the order the fields are
			// read above.
			LatLng point = new LatLng(latitudeof, longitudeof);

			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding); // 标记图标
			MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).title(name); // 覆盖物的位置经纬样式等

			mBaiduMap.addOverlay(option); // 添加覆盖物
		}

		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() { // 覆盖物点击事件监听

					@Override
					public boolean onMarkerClick(final Marker marker) {
						// The title, set from the ground name in initOverlay, becomes the text of
						// a padded label drawn on a white rounded background.
						String title = marker.getTitle();
						TextView tv = new TextView(MapActivity.this);
						tv.setBackgroundResource(R.drawable.shape_arc_white);
						tv.setText(title);
						tv.setPadding(10, 10, 10, 10);
						tv.setTextSize(14f);

						OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
								LatLng ll = marker.getPosition();
								// Clicking the info window shifts the marker 0.005 degrees in both
								// latitude and longitude, for example from (30.000, 120.000) to
								// (30.005, 120.005), then hides the window.
								LatLng llNew = new LatLng(ll.latitude + 0.005,
										ll.longitude + 0.005);
								marker.setPosition(llNew);
								mBaiduMap.hideInfoWindow(); // 隐藏弹出层
							}
						};

						LatLng ll = marker.getPosition();
						// The window is built from a bitmap of the label, placed at the marker
						// position with a vertical pixel offset of -47.
						InfoWindow mInfoWindow = new InfoWindow(
								BitmapDescriptorFactory.fromView(tv), ll, -47,
								listener);
						mBaiduMap.showInfoWindow(mInfoWindow); // 显示弹出的布局
						return false;
					}
				});

	}

	private void initView() {

		initMapMenu(); // 上预约相关内容

		initSpinner(); // 下拉框，科目

		ImageView iv_user = (ImageView) findViewById(R.id.iv_user); // 个人的相关内容
		iv_user.setOnClickListener(this);

		ImageView iv_location = (ImageView) findViewById(R.id.iv_location); // 返回定位位置
		iv_location.setOnClickListener(this);

		rl_mapExplain = (RelativeLayout) findViewById(R.id.rl_mapExplain);
		tv_mapExplain = (TextView) findViewById(R.id.tv_mapExplain);

		TextView tv_pay = (TextView) findViewById(R.id.tv_pay); // 支付定金
		tv_pay.setOnClickListener(this);

		iv_pointer = (ImageView) findViewById(R.id.iv_pointer);

	}

	private void initSpinner() {

		Spinner spinsner_view = (Spinner) findViewById(R.id.spinsner_view);
		// The adapter holds the four fixed subjects from getSpinnerData; item stays null until a
		// selection is reported.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, getSpinnerData());
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		spinsner_view.setAdapter(adapter);

		spinsner_view
				.setOnItemSelectedListener(new OnItemSelectedListener() { // 下拉框，用于选择科目

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								item = adapter.getItem(position); // 选择的科目
								// course is the index of the chosen subject, sent as Course with
								// payments and as the course argument of orders.
								course = adapter.getPosition(item);
								// Dropping the lesson dialog makes the next tap build a new one
								// with the new item, and option returns to its default.
								lessonsSelectDialog = null; // 换科目后项目回到第一项
								option = "0";

								// The total is recalculated from the hour text already shown,
								// which must be a plain integer for spinsnerSelectDispose.
								String text = tv_mapHours.getText().toString();
								String[] str = spinsnerSelectDispose(item, text);

								tv_mapMoney.setText(str[0]); // 显示总金额
								tv_mapLessonss.setText(str[1]); // 显示实操内容

							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

	}

	/**
	 * tv_map_location and popupWindow are taken from the first inflated view and reused by later
	 * calls, so text set on tv_map_location appears in the same popup each time.
	 */
	private void showPopuWindow() {

		LinearLayout view = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.map_popuwindow, null);

		if (tv_map_location == null)
			tv_map_location = (TextView) view // 显示此信息
					.findViewById(R.id.tv_map_location);

		if (popupWindow == null) // 创建一个PopuWindow对象
			popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

		// Gravity.CENTER places the popup at the centre of the window; with the menu open nothing
		// is shown, and the menu's open listener dismisses any popup already visible.
		if (isOpen == false) { // 判断侧栏是否打开，打开就不显示
			popupWindow.showAtLocation(iv_pointer, Gravity.CENTER, 0, 0);
		}

	}

	private void initMapMenu() {

		tv_mapLessonss = (TextView) findViewById(R.id.tv_mapLessonss);
		tv_mapLessonss.setOnClickListener(this);

		tv_mapHours = (TextView) findViewById(R.id.tv_mapHours);
		tv_mapHours.setOnClickListener(this);

		TextView tv_mapConfirm = (TextView) findViewById(R.id.tv_mapConfirm); // 确认预约信息
		tv_mapConfirm.setOnClickListener(this);

		tv_mapDate = (TextView) findViewById(R.id.tv_mapDate);
		tv_mapDate.setOnClickListener(this);

		tv_mapMoney = (TextView) findViewById(R.id.tv_mapMoney); // 显示价格

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user:
			menu.showMenu(); // 显示侧滑菜单
			break;

		case R.id.tv_mapDate: // 日期
			// Each dialog is built on first tap and then kept, so reopening shows the last
			// confirmed choice.
			if (dateSelectDialog == null) // 保留上次确认的选择
			dateSelectDialog = new DateSelectDialog(this, tv_mapDate, rl_mapExplain);
			dateSelectDialog.show();
			break;

		case R.id.tv_mapLessonss: // 课时
			// Built with the current item; the spinner clears this dialog on a subject change so
			// the next tap uses the new subject.
			if (lessonsSelectDialog == null)
			lessonsSelectDialog = new HourSelectDialog(this, item, 1,
					tv_mapLessonss, null, null);
			lessonsSelectDialog.show();
			break;

		case R.id.tv_mapHours: // 小时
			// Unlike the lesson dialog, this one is not cleared on a subject change, so it keeps
			// the item it was first built with.
			if (hourSelectDialog == null)
			hourSelectDialog = new HourSelectDialog(this, item, 0, tv_mapMoney,
					tv_mapHours, tv_mapExplain);
			hourSelectDialog.show();
			break;

		case R.id.tv_pay: { // 支付定金
			
			// category, option and hours keep their defaults ("0", "0", "1") unless the matching
			// dialog has been confirmed; each dialog is kept and reopened, so cancel changes nothing.
			if(dateSelectDialog != null)
	        	category = dateSelectDialog.getCategory();
	        if(lessonsSelectDialog != null)
	        	option = lessonsSelectDialog.getOption();
	        if(hourSelectDialog != null)
	        	hours = hourSelectDialog.getHours();
	        
			// The location sent here is the last device fix, not the map centre used when
			// confirming an order.
			Intent i = new Intent(this, ReservationPayActivity.class);
			i.putExtra("Subject", item);
			i.putExtra("Lessonss", tv_mapLessonss.getText().toString());
			i.putExtra("TraineeID", SpUtil.getString(this, "UserID")); // 学员ID
			i.putExtra("Category", category);
			i.putExtra("Course", course);

			i.putExtra("Option", option);
			i.putExtra("Duration", hours); // 时长
			i.putExtra("Longitude", Longitude + ""); // 经度
			i.putExtra("Latitude", Latitude + ""); // 纬度
			i.putExtra("Place", place);
			i.putExtra("Bond", tv_mapExplain.getText().toString());
			boolean equals = tv_mapDate.getText().toString().equals("\u4eca\u5929"); // 判断日期是否为“今天”，是就取系统当前日期
			
			if(equals) {
				i.putExtra("AgreedDate", DateSelectUtil.getDefaultDate()); // 约定日期
			}else {
				i.putExtra("AgreedDate", dateSelectDialog.getDate()); // 约定日期
			}
			
			startActivity(i);
			break;
		}

		// Reads the dialog values the same way as the pay step, then checks the login state, then
		// the deposit view, then asks for confirmation.
		case R.id.tv_mapConfirm: // 确认下单
			if(dateSelectDialog != null)
	        	category = dateSelectDialog.getCategory();
	        if(lessonsSelectDialog != null)
	        	option = lessonsSelectDialog.getOption();
	        if(hourSelectDialog != null)
	        	hours = hourSelectDialog.getHours();
	        
			// 当用户状态存在并且显示“定金”的view不显示
			if (SpUtil.getBoolean(this, "UserState")) {
				// An order is sent only while the deposit view is GONE; while it is visible, a
				// toast is shown instead.
				if (rl_mapExplain.getVisibility() == View.GONE) {
					
					// Both values are read at click time and captured as final for the dialog
					// callback.
					final String TraineeID = SpUtil.getString(this, "UserID");
					final boolean equals = tv_mapDate.getText().toString().equals("\u4eca\u5929"); // 判断日期是否为“今天”，是就取系统当前日期
					
					CautionDialog cautionDialog = new CautionDialog(MapActivity.this, "\u786e\u8ba4\u4e0b\u5355\u5417\uff1f", new OnCautionDialogConfirmListener() {
						@Override
						public void onConfirmOrderListener() {
					
							// place comes from the last reverse geocode with a POI; it is null
							// until one returns, and an empty result keeps the earlier place.
							if (place != null && !place.equals("")) { // 地址不为空

								if(equals) { // 要是默认时间
									String defaultDate = DateSelectUtil.getDefaultDate();
									// The map centre lng and lat are sent as strings, with the
									// last three arguments null.
									connection.putOrder(TraineeID, category, course + "", option, defaultDate, hours, lng + "", lat + "", place, null, null, null); // 下单时间
								}else { // 手选时间
									String date = dateSelectDialog.getDate();
									connection.putOrder(TraineeID, category, course + "",
											option, date, hours, lng + "", lat + "", place, null, null, null);
								}
							} else { // 提示
								ToastUtil.showToast(MapActivity.this, "\u8bf7\u62d6\u52a8\u5730\u56fe\u83b7\u53d6\u5730\u5740");
							}
						}
						
						@Override
						public void onCancelOrderListener() {
						}
					});
					
					cautionDialog.show();
					
				} else { // 提示
					ToastUtil.showToast(this, "\u8bf7\u5148\u652f\u4ed8\u9884\u7ea6\u8ba2\u5355\u7684\u8d39\u7528");
				}
			} else {
				// 提示用户登录
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.iv_location:
			// Setting isRecentre lets the next fix move the map once more, while location()
			// animates at once to the stored fix, which is 0.0, 0.0 if none has arrived.
			isRecentre = true;
			mLocationClient.start();
			location();
			break;

		case R.id.tv_map_location: // 跳转列表地址页面
			Intent intent = new Intent(this, LocationListActivity.class);
			// Request code 1, though onActivityResult moves the map for any result it receives.
			startActivityForResult(intent, 1); // 带有返回值的跳转
			break;

			
		}
	}

	private void initLocation() {

		LocationClientOption option = new LocationClientOption(); // 百度定位参数

		option.setOpenGps(true); // 打开gps

		// 设置属性
		option.setCoorType("bd09ll");
		option.setPriority(LocationClientOption.NetWorkFirst);

		option.setProdName("3DExam");

		// 设置扫描间隔，单位毫秒
		option.setScanSpan(100000);

		// 返回的定位结果包含地址信息
		option.setIsNeedAddress(true);

		// 返回的定位结果包含位置描述
		option.setIsNeedLocationDescribe(true);

		// 返回的定位结果包含POI列表
		option.setIsNeedLocationPoiList(true);

		// With the 100000 ms scan span set above, a fix arrives about every 100 seconds; such
		// periodic fixes update the stored location but recentre only while isRecentre is set.
		mLocationClient.setLocOption(option);
		mLocationClient.start(); // 开始定位

		// Enables the location layer that setMyLocationData in MyLocationListenner draws on.
		mBaiduMap.setMyLocationEnabled(true);
	}

	/**
	 * Animates to the stored fix at zoom 16 without waiting for a new one; the finished move then
	 * triggers the centre lookup.
	 */
	private void location() { // 定位到指定位置
		LatLng cenpt = new LatLng(Latitude, Longitude); // 定义中心点

		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(16f)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate); // 改变地图状态

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) { // 从反向地理编码结果中取出所需的地址名称
		// A null list and an empty list both take the else branch.
		List<PoiInfo> poiList = result.getPoiList(); // 返回的信息列表
		if (poiList != null && !poiList.isEmpty()) {
			// Only the first POI name becomes the place; an empty list, with no place near the
			// centre, is shown as no result.
			PoiInfo poiInfo = poiList.get(0); // 取第一个结果
			Log.i(TAG, poiInfo.name);
			
			// Must come before setText, because the first call of showPopuWindow is what assigns
			// tv_map_location.
			showPopuWindow(); //显示弹窗
			
			tv_map_location.setText(poiInfo.name); // 设置位置
			place = poiInfo.name; // 位置的全称
			
			
		}else {
			showPopuWindow(); //显示弹窗
			
			// The hint replaces the location label, while place keeps its earlier value.
			tv_map_location.setText("\u518d\u62d6\u52a8\u8bd5\u8bd5");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时必须调用mMapView. onResume ()
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mSearch.destroy();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Stopping the client ends the periodic fixes delivered to MyLocationListenner.
		if (mLocationClient != null) { //取消定位监听
			mLocationClient.stop();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) { // 带有地址的定位返回值
		super.onActivityResult(arg0, arg1, data);

		if (data != null) {
			// Missing extras default to 0.0, so a result without coordinates moves the map to (0,
			// 0).
			double latitude = data.getDoubleExtra("latitude", 00);
			double longitude = data.getDoubleExtra("longitude", 00);
			cenpt = new LatLng(latitude, longitude);
		} else {
			// With no data returned, the map goes back to the last device fix.
			cenpt = new LatLng(Latitude, Longitude);
		}

		// Zoom 15 here, one level wider than the 16 used for device fixes.
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
				.zoom(15.0f).build();

		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate); // 改变地图状态

	}

	/**
	 * The order of these four entries fixes the course index sent with payments and orders.
	 */
	public ArrayList<String> getSpinnerData() { //添加数组数据
		ArrayList<String> datas = new ArrayList<String>();
		datas.add("\u79d1\u76ee\u4e8cC1");
		datas.add("\u79d1\u76ee\u4e8cC2");
		datas.add("\u79d1\u76ee\u4e09C1");
		datas.add("\u79d1\u76ee\u4e09C2");
		return datas;
	}


	public String[] spinsnerSelectDispose(String item, String text) {
		// 选择科目和课时时，继续显示金额，课时信息
		 
		int hourPrice = 150; // 课时的价格

		String[] str = new String[2]; // 总价格，实操

		// text must be a plain integer, or parseInt throws NumberFormatException; for example "2"
		// gives 2 * 150 = 300 in the total for either subject pair, and an item matching neither
		// pair leaves both entries null.
		int parseInt = Integer.parseInt(text);

		if (item.equals("\u79d1\u76ee\u4e8cC1") || item.equals("\u79d1\u76ee\u4e8cC2")) { 
			
			int money = parseInt * hourPrice; // 总价格

			str[0] = "\u5171" + money + "\u5143";
			str[1] = "\u9a7e\u9a76\u57fa\u7840";

		} else if (item.equals("\u79d1\u76ee\u4e09C1") || item.equals("\u79d1\u76ee\u4e09C2")) { // 价格和时长都为固定
			int money = parseInt * hourPrice;
			str[0] = "\u5171" + money + "\u5143";
			str[1] = "\u57fa\u672c\u5b9e\u64cd";
		}
		return str;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On back, the application's exit is called before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UserApplication.getInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 实现实时位置回调监听
	 */
	public class MyLocationListenner implements BDLocationListener { //百度地图
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			
			// A null fix or a null map view returns above before any field changes; these fields
			// update on every fix, including periodic ones that do not move the map.
			Longitude = location.getLongitude(); // 保存经度，纬度
			Latitude = location.getLatitude();

			// The direction is fixed at 100 instead of being read from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			mBaiduMap.setMyLocationData(locData);

			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude()); // 当前位置
			MapStatus mMapStatus = new MapStatus.Builder().target(ll)
					.zoom(16.0f).build();

			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus); // 改变地图状态

			// The first fix, and the one the location button asks for, recenters the map at zoom 16,
			// which ends in onMapStatusChangeFinish and so also triggers a reverse geocode and a
			// practice-ground request. Later periodic fixes leave the place the user has chosen.
			if (!isRecentre)
				return;
			isRecentre = false;
			mBaiduMap.animateMapStatus(mMapStatusUpdate);

		}

		/**
		 * POI callbacks are received and ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}


}
