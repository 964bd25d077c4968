/*
 * Lets the user pick a practice ground near the current position. onCreate sets up the list and
 * search box and starts a Baidu LocationClient. The first fix stops the client and asks connection
 * for grounds near that point; the answer replaces grounds and reruns filter. filter fills shown
 * and the adapter in the same order, so a tapped row's position indexes shown, and the tap returns
 * that ground's latitude and longitude as the activity result.
 */
package com.jalsaria.www.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.jalsaria.www.R;
import com.jalsaria.www.bean.PracticeGroundBean;
import com.jalsaria.www.inter.OnGetPracticeGroundListener;
import com.jalsaria.www.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：练车场列表，搜索并选择上课地点
 */
public class LocationListActivity extends BaseActivity implements View.OnClickListener,
		BDLocationListener, OnGetPracticeGroundListener {

	private LocationClient mLocationClient;
	/**
	 * Every ground from the latest answer; emptied on each answer before refilling.
	 */
	private List<PracticeGroundBean.Data> grounds = new ArrayList<>();
	/**
	 * The grounds that match the search key, in the adapter's row order.
	 */
	private List<PracticeGroundBean.Data> shown = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private EditText et_location_seek;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_list_activity);
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择练车场");
		adapter = new ArrayAdapter<>(this, R.layout.location_item, R.id.tv_location_item);
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PracticeGroundBean.Data ground = shown.get(position);
				Intent data = new Intent();
				// Coordinates arrive as strings; parseDouble throws NumberFormatException on a
				// non-numeric value and NullPointerException on null.
				data.putExtra("latitude", Double.parseDouble(ground.Latitude));
				data.putExtra("longitude", Double.parseDouble(ground.Longitude));
				// The caller reads the doubles from the latitude and longitude extras in
				// onActivityResult.
				setResult(RESULT_OK, data);
				finish();
			}
		});
		et_location_seek = (EditText) findViewById(R.id.et_location_seek);
		et_location_seek.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Refilters on every edit of the search box.
				filter();
			}
		});
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopped after the first fix, so only one ground request is made.
		mLocationClient.stop();
		// Longitude goes before latitude in this call.
		connection.getPracticeGround(String.valueOf(location.getLongitude()),
				String.valueOf(location.getLatitude()), "5", this);
	}

	@Override
	public void OnGetPracticeGround(PracticeGroundBean practiceGroundBean) {
		// Cleared first, so an answer whose ResultCode is not "1", or that has no Data, leaves the
		// list empty.
		grounds.clear();
		if ("1".equals(practiceGroundBean.ResultCode) && practiceGroundBean.Data != null) {
			for (PracticeGroundBean.Data data : practiceGroundBean.Data) {
				grounds.add(data);
			}
		}
		filter();
	}

	// 按名称或地址筛选列表
	private void filter() {
		// An empty or blank key matches every ground, since String.contains("") is true.
		String key = et_location_seek.getText().toString().trim();
		shown.clear();
		adapter.clear();
		for (PracticeGroundBean.Data data : grounds) {
			// Case-sensitive substring match on either field; for example, the key 江滩 keeps a
			// ground named 江滩练车场.
			if (data.Name.contains(key) || data.Address.contains(key)) {
				shown.add(data);
				adapter.add(data.Name + "\n" + data.Address);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left view is registered, so this closes the screen without setting
		// a result.
		finish();
	}
}
