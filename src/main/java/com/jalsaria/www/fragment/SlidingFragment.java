/*
 * Drives a side menu that sends taps on its rows to other screens, opening the login screen
 * instead for the process, orders and messages rows when the stored UserState flag is false. A
 * logged-in tap on the header opens a bottom popup whose buttons share the same onClick. Its
 * camera and gallery choices start activities with request codes 1 and 2, and onActivityResult
 * passes either image to cropPhoto, which starts a crop under code 3. The code-3 result is shown
 * in the header, written to tempFile and posted as a multipart upload. onResume refreshes the
 * header from the stored login state each time the menu becomes visible.
 */
package com.jalsaria.www.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.constant.BaseHttpParam;
import com.jalsaria.www.ui.FeedbackActivity;
import com.jalsaria.www.ui.LoginActivity;
import com.jalsaria.www.ui.UserMessageActivity;
import com.jalsaria.www.ui.UserOrderActivity;
import com.jalsaria.www.ui.UserSetActivity;
import com.jalsaria.www.ui.UserStudyProcessActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.SpUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：侧滑页面
 * 
 */
@SuppressLint("InflateParams") public class SlidingFragment extends Fragment implements OnClickListener{

	private static final String TAG = "SlidingFragment";
	
	/** 声明图片控件  */
	private ImageView iv_userPhoto;
	
	/**
	 * Created anew on each logged-in header tap; the popup cases in onClick can only fire once it
	 * exists, because its buttons get this listener only in initPhotoPopupView.
	 */
	private PopupWindow popupWindowCover;
	
	/** 用户手机号  */
	private TextView tv_userNumber;
	
	private HttpUtils httpUtils;
	
	/**
	 * The name is fixed once, when the fragment object is constructed, so every crop result in
	 * this instance is passed the same file.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());	// 以时间命名文件名
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so layout attributes on the root of user_menu are not applied
		// by a container.
		View view = inflater.inflate(R.layout.user_menu, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created before init so the upload in onActivityResult has a client to send with.
		httpUtils=new HttpUtils();
		init();
	}

	private void init() {
		initView();
		
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 学习进程
		LinearLayout ll_process = (LinearLayout) getActivity().findViewById(R.id.ll_process);
		// These views are looked up in the host activity, not in the inflated view, so the ids
		// must be findable there when onViewCreated runs.
		ll_process.setOnClickListener(this);
		
		// 意见反馈
		LinearLayout ll_feedback = (LinearLayout) getActivity().findViewById(R.id.ll_feedback);
		ll_feedback.setOnClickListener(this);
		
		// 订单
		LinearLayout ll_orders = (LinearLayout) getActivity().findViewById(R.id.ll_orders);
		ll_orders.setOnClickListener(this);
		
		// 消息
		LinearLayout ll_message = (LinearLayout) getActivity().findViewById(R.id.ll_message);
		ll_message.setOnClickListener(this);
		
		// 头布局
		RelativeLayout rl_uesr = (RelativeLayout) getActivity().findViewById(R.id.rl_uesr);
		rl_uesr.setOnClickListener(this);
		
		// 申请老师成为一名教员
		TextView tv_apply = (TextView) getActivity().findViewById(R.id.tv_apply);
		tv_apply.setOnClickListener(this);
		
		// 设置
		LinearLayout ll_set = (LinearLayout) getActivity().findViewById(R.id.ll_set);
		ll_set.setOnClickListener(this);
		
		// 用户手机号
		tv_userNumber = (TextView) getActivity().findViewById(R.id.tv_userNumber);
		
		// 用户头像
		iv_userPhoto = (ImageView) getActivity().findViewById(R.id.iv_userPhoto);
	}
	
	/**
	 * @function 以时间命名文件名
	 */
	@SuppressLint("SimpleDateFormat") private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted PNG is literal text, so names are PNG_ followed by the date digits, an
		// underscore and the time to the second, plus .png.
		SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
		return sdf.format(date) + ".png";
	}
	
	@Override
	public void onClick(View v) {
		// Read once per click for the process, orders and messages cases; the header case reads
		// the flag again itself.
		boolean UserState = SpUtil.getBoolean(getActivity(), "UserState");
		switch (v.getId()) {
		// 拍照
		case R.id.tv_camera:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full picture to a fixed cover.jpg, which case 1 of
			// onActivityResult reopens by the same path.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cover.jpg")));
			startActivityForResult(intent, 1);
			popupWindowCover.dismiss();
			break;
			
		// 从相册选取照片
		case R.id.tv_photo:
			Intent intentcapture = new Intent(Intent.ACTION_PICK, null);
			intentcapture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentcapture, 2);
			popupWindowCover.dismiss();
			break;
			
		// 取消
		case R.id.tv_photoCancel:
			popupWindowCover.dismiss();
			break;
			
		// 头布局（login）
		case R.id.rl_uesr:
			// Logged-out taps go to login; only logged-in users get the photo popup.
			if(!SpUtil.getBoolean(getActivity(), "UserState")) {
				Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
				startActivity(intentlogin);
			}
			else showPopupWindowHeader();
			
			break;
			
		// 学习进程
		case R.id.ll_process:
			if(UserState) {
				Intent intentprg = new Intent(getActivity(), UserStudyProcessActivity.class);
				startActivity(intentprg);
			} else {
				Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
				startActivity(intentlogin);
			}
			break;
			
		// 订单
		case R.id.ll_orders:
			if(UserState) {
				Intent intentor = new Intent(getActivity(), UserOrderActivity.class);
				startActivity(intentor);
			} else {
				Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
				startActivity(intentlogin);
			}
			break;
			
		// 消息
		case R.id.ll_message:
			if(UserState) {
				Intent intentu = new Intent(getActivity(), UserMessageActivity.class);
				startActivity(intentu);
			} else {
				Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
				startActivity(intentlogin);
			}
			break;
			
		// 意见反馈
		case R.id.ll_feedback:
			// Feedback, settings and apply open without checking the login flag.
			Intent intentii = new Intent(getActivity(), FeedbackActivity.class);
			startActivity(intentii);
			break;
			
		case R.id.ll_set:
			Intent intentset = new Intent(getActivity(), UserSetActivity.class);
			startActivity(intentset);
			break;
			
		case R.id.tv_apply:
			Intent intentapply = new Intent(getActivity(), ApplyActivity.class);
			startActivity(intentapply);
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * @function 选择照片popupwindow
	 */
	@SuppressWarnings("deprecation") private void showPopupWindowHeader() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		
		int height = BaseUtil.getDisplaySize(getActivity(), "height");
		
		View view = mLayoutInflater.inflate(R.layout.popupwindow_photo_choose, null);
		initPhotoPopupView(view);
		// 宽度铺满，高度为屏幕高的四分之一
		popupWindowCover = new PopupWindow(view, LayoutParams.MATCH_PARENT, height / 4);
		// Focusable plus outside-touchable with a background drawable lets a tap outside the popup
		// close it.
		popupWindowCover.setFocusable(true);
		popupWindowCover.setOutsideTouchable(true);
		popupWindowCover.setBackgroundDrawable(new BitmapDrawable());
		popupWindowCover.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	private void initPhotoPopupView(View view) {	
		TextView tv_photo_actionNormal = (TextView) view.findViewById(R.id.tv_photo);
		TextView tv_camera_actionNormal = (TextView) view.findViewById(R.id.tv_camera);
		TextView tv_photoCancel = (TextView) view.findViewById(R.id.tv_photoCancel);
		
		tv_photo_actionNormal.setOnClickListener(this);
		tv_camera_actionNormal.setOnClickListener(this);
		tv_photoCancel.setOnClickListener(this);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match those used in onClick (1 camera, 2 gallery) and in cropPhoto (3).
		switch (requestCode) {
		// 如果是调用相机拍照时
        case 1:
        	if (resultCode == Activity.RESULT_OK) { 
        		// No data intent is read here, because the camera was told to write to cover.jpg.
        		File temp = new File(Environment.getExternalStorageDirectory() + "/cover.jpg"); 
        	    cropPhoto(Uri.fromFile(temp));// 裁剪图片
        		
        	}
            
            break;
        // 如果是直接从相册获取
        case 2:
        	if (resultCode == Activity.RESULT_OK) { 
    			// The gallery returns the chosen image URI in the result intent.
    			cropPhoto(data.getData());
    		}
        	
            break;
        case 3:	// 剪裁后数据回传
        	// The crop result is read without checking resultCode; a crop that returns no intent
        	// or no extras does nothing.
        	if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop activity returns the bitmap under the data extra because cropPhoto
					// asked for return-data.
					Bitmap myBitmap = extras.getParcelable("data");
					iv_userPhoto.setImageBitmap(myBitmap);
					BaseUtil.saveCropPic(myBitmap, tempFile);
					
					// HTTP请求
					RequestParams params = new RequestParams();
					params.setContentType("multipart");
					// The part name is the file path with every slash removed, e.g. /sdcard/x.png
					// becomes sdcardx.png.
					params.addBodyParameter(tempFile.getPath().replace("/", ""), tempFile);
					// Response and failure are both ignored; the image view already shows the new
					// bitmap.
					httpUtils.send(HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});
				}
			}
        	break;
		default:
			break;
		}
	}
	
	/**
	 * @function 裁剪图片
	 * @param uri
	 */
	private void cropPhoto(Uri uri) {
		 // Camera and gallery paths both end here, and the result arrives as request code 3.
		 Intent intent = new Intent("com.android.camera.action.CROP");
		 intent.setDataAndType(uri, "image/*");
		
		 // 设置裁剪
		 intent.putExtra("crop", "true");
		 // Equal x and y give a square crop box, and the output is 230 by 230 pixels.
		 intent.putExtra("aspectX", 23);	// 裁剪框比例x、y
		 intent.putExtra("aspectY", 23);
		 intent.putExtra("outputX", 230);	// 输出图片x、y
		 intent.putExtra("outputY", 230);

		 // 是否将数据保留在Bitmap中返回 true
		 intent.putExtra("return-data", true);
		 
		 startActivityForResult(intent, 3);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "侧滑页面onResume");
		// Re-read on every resume so that returning from login or logout updates the header.
		boolean UserState = SpUtil.getBoolean(getActivity(), "UserState");
		//如果用户登录了，就将用户手机号显示过来
		if (UserState) {
			iv_userPhoto.setImageResource(R.drawable.photo_icon);
			tv_userNumber.setText(SpUtil.getString(getActivity(), "UserMoblie"));
		} else {
			tv_userNumber.setText("未登录");
			iv_userPhoto.setImageResource(R.drawable.init_photo_icon);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
}
