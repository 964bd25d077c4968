/*
 * Static helpers with no shared state: a phone-number check, a screen width or height lookup,
 * writing a bitmap to a file as PNG, building an order number from the clock, measuring and
 * deleting the external cache folder, and formatting sizes and the current time. getFolderSize
 * returns bytes, the unit getFormatSize expects. cleanExternalCache relies on the private
 * recursive deleteDir.
 */
package com.jalsaria.www.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 项目通用工具
 */
@SuppressLint("NewApi")
public class BaseUtil {

	private static final String TAG = "BaseUtil";

	/**
	 * 验证手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// String.matches must cover the whole input, so only 11-digit strings pass, e.g.
		// "12345678901" fails on its second digit.
		String telRegex = "[1][345678]\\d{9}";// "[1]"代表第1位为数字1，"[345678]"
												// 代表第二位可以为3、4、5、6、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * 获取设备屏幕的宽高
	 */
	public static int getDisplaySize(Context context, String type) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int displayWidth = 0, displayHeight = 0;
		// A null type throws here; any value other than "width" or "height" returns 0.
		if (type.equals("width")) {
			displayWidth = wm.getDefaultDisplay().getWidth();
			return displayWidth;
		} else if (type.equals("height")) {
			displayHeight = wm.getDefaultDisplay().getHeight();
			return displayHeight;
		}
		return 0;
	}

	/**
	 * 保存裁剪后的图片到指定文件
	 */
	public static void saveCropPic(Bitmap bitmap, File image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(image);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 生成订单号码
	 */
	public static String getOrderNumber() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sdf.format(new Date());

		Date d = new Date();
		long d2 = d.getTime();
		String s = d2 + "";
		// Keeps the last five digits of epoch milliseconds, so the result is "P", 14 timestamp
		// digits and 5 digits, 20 characters in all.
		String s1 = s.substring(s.length() - 5, s.length());

		return "P" + date + s1;
	}

	/**
	 * 取得文件夹大小
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// listFiles gives null for a plain file or unreadable folder; the NullPointerException
			// is caught, and that level counts as 0.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 清空缓存(外部缓存)
	 */
	public static void cleanExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// getExternalCacheDir can return null, which deleteDir turns into false; the cache
			// folder itself is removed, not just emptied.
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * 递归方式 删除文件夹
	 */
	private static boolean deleteDir(File dir) {
		if (dir == null) {
			return false;
		}
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				// Stops at the first failed delete, leaving the rest of the entries and this
				// folder in place.
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 转换文件大小
	 */
	public static String getFormatSize(double size) {
		// Size is in bytes; 1572864 gives 1.5 MB and "1.50MB", while 1024 gives "0.00MB", since
		// anything below 1 GB is shown in MB.
		double kiloByte = size / 1024;
		double megaByte = kiloByte / 1024;
		double gigaByte = megaByte / 1024;

		String result2 = null;
		if (gigaByte < 1) {
			// Double.toString keeps the short decimal form rather than the double's exact binary
			// expansion before rounding.
			BigDecimal result4 = new BigDecimal(Double.toString(megaByte));
			result2 = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
			return result2;
		}
		result2 = new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "GB";
		return result2;
	}

	public static String getSystemTime() {
		// The locale does not change the time zone; the time is formatted in the device's default
		// zone.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String systemTime = sdf.format(date);
		return systemTime;
	}

}
