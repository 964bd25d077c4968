/*
 * Sends requests to the server at BaseHttpParam.HttpURL with xUtils HttpUtils, always as a POST
 * whose "action" form field selects the server operation. Each request method fills a
 * RequestParams, calls httpUtils.send, and parses the returned JSON into a bean with the shared
 * Gson instance. It then either acts on the bean here (a toast, values cached through SpUtil, a
 * new activity) or passes it to a listener supplied by the caller. A ResultCode of "1" is read as
 * success, and on success the first element of the bean's Data array holds the payload. Login and
 * sign-up replies cache the "UserID" that later requests read back from SpUtil, so one of them
 * must succeed first.
 */
package com.jalsaria.www.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;

import com.google.gson.Gson;
import com.jalsaria.www.R;
import com.jalsaria.www.bean.BaseBean;
import com.jalsaria.www.bean.ChangeMobileBean;
import com.jalsaria.www.bean.LoginBean;
import com.jalsaria.www.bean.OrderDetailBean;
import com.jalsaria.www.bean.OrdersByTraineeBean;
import com.jalsaria.www.bean.PracticeGroundBean;
import com.jalsaria.www.bean.PutOrderBean;
import com.jalsaria.www.bean.RateOfLearnBean;
import com.jalsaria.www.bean.RateOrderBean;
import com.jalsaria.www.bean.UserApplication;
import com.jalsaria.www.bean.UserMessageBean;
import com.jalsaria.www.bean.VerifyCodeBean;
import com.jalsaria.www.bean.VersionBean;
import com.jalsaria.www.constant.BaseHttpParam;
import com.jalsaria.www.constant.RequestAction;
import com.jalsaria.www.inter.OnGetLearntLessonsListListener;
import com.jalsaria.www.inter.OnGetMessagesListener;
import com.jalsaria.www.inter.OnGetOrderDetailListener;
import com.jalsaria.www.inter.OnGetOrdersByTraineeListener;
import com.jalsaria.www.inter.OnGetPayChargeListener;
import com.jalsaria.www.inter.OnGetPracticeGroundListener;
import com.jalsaria.www.inter.OnGetStudyProcessListener;
import com.jalsaria.www.inter.OnGetVersionDataListener;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.ui.order.OrderAwaitActivity;
import com.jalsaria.www.ui.user.AccountSafetyActivity;
import com.jalsaria.www.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 网络连接 自定义网络连接类，向服务器发送不同的网络请求
 * httpUtils是xUtils的一个控件，用来进行网络连接
 * gson是一个工具类，用来接收接口返回的字符串，并转换成数据类，根据不同的接口执行不同的操作
 */
public class Connection {
    /**
     * Context used for toasts, for SpUtil reads and writes, for building the loading dialog and
     * for every startActivity call made from the response handlers; it must stay usable until the
     * responses arrive.
     */
    private Context context;
    /**
     * Log tag for the order fields and raw responses written with Log.i.
     */
    protected static final String TAG = "网络连接类";
    /**
     * A single Gson instance reused by every callback to map response JSON onto the bean classes.
     * Gson matches fields by name, so bean fields such as ResultCode, Message and Data must match
     * the server's keys.
     */
    private Gson gson;
    /**
     * Each send returns at once; the outcome arrives later in onSuccess or onFailure, so no method
     * here returns a result directly.
     */
    private HttpUtils httpUtils;
    /**
     * Holds only the most recently shown loading dialog. Callbacks dismiss whichever instance the
     * field holds when they run.
     */
    private ProgressDialog dialog;
    /**
     * Application-wide object; showVerifyCode stores the received code in its verifyCode field, so
     * the code lives longer than this Connection.
     */
    private UserApplication userApplication;

    // 构造函数 完成初始化
    public Connection(Context context) {
        this.context = context;
        gson = new Gson();
        // One client per Connection instance, shared by all of its requests.
        httpUtils = new HttpUtils();
        // Fetched once so that showVerifyCode writes to the same application-wide object on every
        // call.
        userApplication = UserApplication.getInstance();
    }

    /*
     * 向服务端发送login请求
     * 参数：Mobile,手机号
     */
    public void httpRequest(String Mobile) {
        // 1、显示进度条
        showLoading();
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数
        params.addBodyParameter("action", RequestAction.Register);
        // Sent with the Register action. A successful reply is handled as a login:
        // disposeLoginResult opens the map screen and caches the user's details.
        params.addBodyParameter("Mobile", Mobile);
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Gson returns null for an empty body, so disposeLoginResult needs a non-null bean
                // with a ResultCode before it can check it.
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                LoginBean json = gson.fromJson(result, LoginBean.class);
                // 关闭加载中的进度条
                dialog.dismiss();
                // 对返回的数据进行分析
                disposeLoginResult(json);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                // Only transport errors reach here; a rejection by the server arrives in onSuccess
                // with ResultCode "0".
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 有关验证码操作
     *
     * @param Mobile 手机号
     */
    public void getVerifyCode(String Mobile) {
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数
        params.addBodyParameter("action", RequestAction.VerifyCode);
        // This request shows no loading dialog, so neither of its callbacks touches the dialog
        // field.
        params.addBodyParameter("Mobile", Mobile);
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // showVerifyCode stores the code only when ResultCode is "1", and it shows the
                // server message in both cases.
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况,此接口执行验证码逻辑
                VerifyCodeBean json = gson.fromJson(result, VerifyCodeBean.class);
                // 对返回的数据进行分析
                showVerifyCode(json);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // After a network failure nothing is stored, so userApplication.verifyCode keeps
                // its previous value.
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 更改手机号
     *
     * @param MemberID 用户ID
     * @param Mobile   需要更改之后的手机号
     */
    public void changeMobile(String MemberID, String Mobile) {
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数
        params.addBodyParameter("action", RequestAction.ModifyMobile);
        params.addBodyParameter("MemberID", MemberID);
        params.addBodyParameter("Mobile", Mobile);
        // Category is fixed at "0" here, as it is in feedBack, getUserMessages, orderComment,
        // versionVerify and startOrder.
        params.addBodyParameter("Category", "0");
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On ResultCode "1", disposeChangeMobileResult overwrites the cached mobile number
                // and opens the account safety screen.
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                ChangeMobileBean json = gson.fromJson(result, ChangeMobileBean.class);
                // 对返回的数据进行分析
                disposeChangeMobileResult(json);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 意见反馈
     *
     * @param MemberID 用户id
     * @param Content  反馈内容
     * @param Contact  联系电话
     */
    public void feedBack(String MemberID, String Content, String Contact) {
        // Feedback shows no loading dialog. The server's Message is shown as it is, whether it
        // reports success or failure.
        RequestParams params = new RequestParams();
        // 3、填充请求参数
        params.addBodyParameter("MemberID", MemberID);
        params.addBodyParameter("Content", Content);
        params.addBodyParameter("Contact", Contact);
        params.addBodyParameter("action", RequestAction.Feedback);
        params.addBodyParameter("Category", "0");

        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 得到返回的字符串
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                BaseBean json = gson.fromJson(result, BaseBean.class);
                // 提示返回的信息
                ToastUtil.showToast(context, json.Message);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /*
     * 向服务端发送学员申请请求
     * 参数：	TraineeID	用户ID
     *   		Mobile	用户手机号
     *   		Name	用户姓名
     * 			IDNumber	用户证件号码
     * 			Category	类别
     */
    public void apply(String TraineeID, String Mobile, String Name, String IDNumber, String Category) {
        // 1、显示进度条
        showLoading();
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数
        params.addBodyParameter("action", RequestAction.SignUp);
        // The reply is parsed as a LoginBean because disposeApply treats a successful sign-up in
        // the same way as a login.
        params.addBodyParameter("TraineeID", TraineeID);
        params.addBodyParameter("Mobile", Mobile);
        params.addBodyParameter("Name", Name);
        params.addBodyParameter("IDNumber", IDNumber);
        params.addBodyParameter("Category", Category);
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 得到返回的字符串
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                LoginBean json = gson.fromJson(result, LoginBean.class);
                // 关闭加载中的进度条
                dialog.dismiss();
                // 对返回的数据进行分析
                disposeApply(json);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /*
     * 向服务端发送下单请求
     * 参数：	TraineeID	用户ID
     *   		Category	订单类型
     *   		Course	所购课程
     *   		Option	所定教练
     * 			AgreedDate	上车时间
     * 			Duration	上课时长
     * 			Longitude	上课地点经度
     * 			Latitude	上课地点纬度
     * 			Place	上课地点
     * 			OrderID	订单ID
     * 			ChargeID	缴费单号
     * 			Bond	保证金
     */
    public void putOrder(String TraineeID, String Category, String Course, String Option, String AgreedDate,
                         String Duration, String Longitude, String Latitude, String Place, String OrderID, String ChargeID,
                         String Bond) {
        // 1、显示进度条
        showLoading();
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数
        params.addBodyParameter("action", RequestAction.PutOrder);
        // No argument is checked here; each one is posted exactly as the string given.
        params.addBodyParameter("TraineeID", TraineeID);
        params.addBodyParameter("Category", Category);
        params.addBodyParameter("Course", Course);
        params.addBodyParameter("Option", Option);
        params.addBodyParameter("AgreedDate", AgreedDate);
        params.addBodyParameter("Duration", Duration);
        params.addBodyParameter("Longitude", Longitude);
        params.addBodyParameter("Latitude", Latitude);
        params.addBodyParameter("Place", Place);
        params.addBodyParameter("OrderID", OrderID);
        params.addBodyParameter("ChargeID", ChargeID);
        params.addBodyParameter("Bond", Bond);
        // Only the first nine order fields are logged. OrderID, ChargeID and Bond are sent but not
        // written to the log.
        Log.i(TAG, "TraineeID=" + TraineeID);
        Log.i(TAG, "Category=" + Category);
        Log.i(TAG, "Course=" + Course);
        Log.i(TAG, "Option=" + Option);
        Log.i(TAG, "AgreedDate=" + AgreedDate);
        Log.i(TAG, "Duration=" + Duration);
        Log.i(TAG, "Longitude=" + Longitude);
        Log.i(TAG, "Latitude=" + Latitude);
        Log.i(TAG, "Place=" + Place);

        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 得到返回的字符串
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                PutOrderBean json = gson.fromJson(result, PutOrderBean.class);
                // 关闭加载中的进度条
                dialog.dismiss();
                // 对返回的数据进行分析
                if (json.ResultCode.equals("1")) {
                    // On success the new order's ID from Data[0].ID is passed as the "OrderID"
                    // extra to the await screen. With any other code the user stays on the current
                    // screen.
                    Intent intent = new Intent(context, OrderAwaitActivity.class);
                    intent.putExtra("OrderID", json.Data[0].ID);
                    context.startActivity(intent);
                }
                // The server's Message is shown for both outcomes, after the await screen has been
                // started on success.
                ToastUtil.showToast(context, json.Message);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 获取该经纬度数据范围内的练车场
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param distance  范围
     */
    public void getPracticeGround(String longitude, String latitude, String distance,
                                  OnGetPracticeGroundListener listener) {
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数
        params.addBodyParameter("action", RequestAction.GetPracticeGround);
        // Coordinates and range are sent as strings without conversion. The parsed result goes
        // straight to listener.OnGetPracticeGround, whatever its ResultCode.
        params.addBodyParameter("Longitude", longitude);
        params.addBodyParameter("Latitude", latitude);
        params.addBodyParameter("Distance", distance);
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 得到返回的字符串
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                PracticeGroundBean json = gson.fromJson(result, PracticeGroundBean.class);
                // 使用监听器 逻辑抽取
                listener.OnGetPracticeGround(json);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {

                // The listener is not called on failure, so this toast is the only sign to the
                // caller that the request failed.
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 获取课程学习学习进度
     */
    public void getStudyProcessHour(OnGetStudyProcessListener listener) {
        // 1、显示进度条
        showLoading();
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数

        params.addBodyParameter("action", RequestAction.RateOfLearn);
        // TraineeID comes from the "UserID" that saveUserInfos cached, so this request depends on
        // an earlier successful login or sign-up on this device.
        params.addBodyParameter("TraineeID", SpUtil.getString(context, "UserID"));
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 得到返回的字符串
                String result = responseInfo.result;
                // The raw JSON is logged before parsing, so a body that Gson cannot map onto
                // RateOfLearnBean can still be read in the log.
                Log.i(TAG, result);
                // 根据接收字符串判断执行情况
                RateOfLearnBean json = gson.fromJson(result, RateOfLearnBean.class);
                // 关闭加载中的进度条
                dialog.dismiss();
                // 使用监听器分析返回的数据
                listener.getStudyProcessHour(json);
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 根据用户id获取订单列表
     *
     * @param Course 用户选择课程
     */
    public void getOrdersByTrainee(String Course, String PageIndex, String PageSize, boolean isOne,
                                   OnGetOrdersByTraineeListener listener) {
        // isOne only decides whether a new loading dialog is shown. Both callbacks dismiss the
        // dialog field in either case, so with isOne false they close whatever dialog an earlier
        // call left there.
        if (isOne) {
            // 1、显示进度条
            showLoading();
        }
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数

        params.addBodyParameter("action", RequestAction.GetOrdersByTrainee);
        // The trainee is always the cached UserID, not a parameter.
        params.addBodyParameter("TraineeID", SpUtil.getString(context, "UserID"));
        params.addBodyParameter("Course", Course);
        // PageIndex and PageSize are passed through unchanged, so working out which page to ask
        // for (for example index 2 with size 10) is left to the caller.
        params.addBodyParameter("PageIndex", PageIndex);
        params.addBodyParameter("PageSize", PageSize);
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 得到返回的字符串
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                OrdersByTraineeBean json = gson.fromJson(result, OrdersByTraineeBean.class);
                // 使用监听器分析返回的数据
                listener.onGetOrdersByTrainee(json);
                // 关闭加载中的进度条
                dialog.dismiss();
                // 失败时提示返回的信息
                if (json.ResultCode.equals("0")) {
                    // The listener gets the bean even when ResultCode is "0". Only in that case is
                    // the server's message also shown; a success stays silent.
                    ToastUtil.showToast(context, json.Message);
                }
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 获取用户相关消息通知
     */
    public void getUserMessages(OnGetMessagesListener listener, boolean isOne) {
        // Same rule as in getOrdersByTrainee: isOne only controls whether a new dialog is shown.
        if (isOne) {
            showLoading();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.Message);
        // MemberID is the UserID that saveUserInfos cached.
        params.addBodyParameter("MemberID", SpUtil.getString(context, "UserID"));
        // TimeStamp is a fixed string, not a value from the caller, so every call sends the same
        // value no matter when it runs.
        params.addBodyParameter("TimeStamp", "2016-02-01 10:45:00");
        params.addBodyParameter("Category", "0");

        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                UserMessageBean json = gson.fromJson(result, UserMessageBean.class);
                // 使用监听器分析返回的数据
                listener.onGetMessages(json);
                // 关闭加载中的进度条
                dialog.dismiss();
                // 失败时提示返回的信息
                if (json.ResultCode.equals("0")) {
                    // The messages reach the listener before the dialog closes. A failure code
                    // also shows the server's Message.
                    ToastUtil.showToast(context, json.Message);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });

    }

    /**
     * 获取可评论的订单列表
     */
    public void getLearntLessonsList(String Course, boolean isOne, OnGetLearntLessonsListListener listener) {

        // isOne only controls whether a loading dialog is shown, as in getOrdersByTrainee.
        if (isOne) {
            // 1、显示进度条
            showLoading();
        }
        // 2、创建请求参数
        RequestParams params = new RequestParams();
        // 3、填充请求参数

        params.addBodyParameter("action", RequestAction.RateOrder);
        // The list is requested with the RateOrder action for the cached UserID and the chosen
        // Course.
        params.addBodyParameter("TraineeID", SpUtil.getString(context, "UserID"));
        params.addBodyParameter("Course", Course);
        // 4、发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            //5 请求成功
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 得到返回的字符串
                String result = responseInfo.result;
                // 根据接收字符串判断执行情况
                RateOrderBean json = gson.fromJson(result, RateOrderBean.class);
                // 使用监听器分析返回的数据
                listener.onGetLearntLessons(json);
                // 关闭加载中的进度条
                dialog.dismiss();
                // 失败时提示返回的信息
                if (json.ResultCode.equals("0")) {
                    // As with the order list, the server's text is shown only on failure, after
                    // the listener has already received the bean.
                    ToastUtil.showToast(context, json.Message);
                }
            }

            //6 请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderID 从订单列表获取订单id
     * @param listener 逻辑抽取为接口
     */
    public void getOrderDetail(String orderID, OnGetOrderDetailListener listener) {
        // This request shows no dialog and does not touch the dialog field.
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.GetOrderDetail);
        params.addBodyParameter("OrderID", orderID);
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The raw detail JSON is logged before it is parsed.
                Log.i(TAG, "订单详情=" + result);
                OrderDetailBean json = gson.fromJson(result, OrderDetailBean.class);
                // The listener runs before the toast. Message is shown whatever the ResultCode, so
                // a success message also appears.
                listener.onGetOrderDetailListener(json);
                ToastUtil.showToast(context, json.Message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 交付保证金
     *
     * @param OrderID 订单id
     * @param Channel 支付渠道
     * @param Money   支付金额
     */
    public void PayCharge(String OrderID, String Channel, String Money,
                          OnGetPayChargeListener listener) {
        // The dialog is shown before the body is built, so it stays up for the whole round trip.
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.PayCharge);
        params.addBodyParameter("OrderID", OrderID);
        params.addBodyParameter("Channel", Channel);
        params.addBodyParameter("Money", Money);
        // Subject and Body are fixed text for every payment; only OrderID, Channel and Money
        // change between calls.
        params.addBodyParameter("Subject", "学车");
        params.addBodyParameter("Body", "预约订单的保证金");
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // 关闭加载中的进度条
                dialog.dismiss();
                // The unparsed response string is passed on, so parsing it is up to the listener.
                // No ResultCode check and no toast happen here.
                listener.onGetPayChargeListener(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });

    }

    /**
     * 发表订单评论
     *
     * @param OrderID    订单id
     * @param MemberID   用户id
     * @param Score      评分
     * @param Content    评论内容
     */
    public void orderComment(String OrderID, String MemberID, String Score, String Content) {
        // Posting a comment shows no dialog and calls no listener. The only feedback is the
        // server's Message shown as a toast.
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.Comment);
        params.addBodyParameter("OrderID", OrderID);
        params.addBodyParameter("MemberID", MemberID);
        // Score is sent as the string given; its range is not checked here.
        params.addBodyParameter("Score", Score);
        params.addBodyParameter("Content", Content);
        params.addBodyParameter("Category", "0");
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                BaseBean json = gson.fromJson(result, BaseBean.class);
                ToastUtil.showToast(context, json.Message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 取消订单
     *
     * @param OrderID 订单ID
     * @param TraineeID 用户ID
     */
    public void cancelOrder(String OrderID, String TraineeID) {
        // Cancelling shows a dialog, and both callbacks close it before doing anything else.
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.QuitOrder);
        params.addBodyParameter("OrderID", OrderID);
        params.addBodyParameter("TraineeID", TraineeID);
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                BaseBean json = gson.fromJson(result, BaseBean.class);
                // 关闭加载中的进度条
                dialog.dismiss();
                // ResultCode "1" sends the user back to the map screen. Otherwise the user stays
                // where they are and only sees Message.
                if (json.ResultCode.equals("1")) {
                    Intent intent = new Intent(context, MapActivity.class);
                    context.startActivity(intent);
                }
                ToastUtil.showToast(context, json.Message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 保证金退款申请
     */
    public void orderPayment(String OrderID, String TraineeID, String ChargeID, String Bond) {
        // The bond refund request sends the order's ChargeID and Bond back to the server. It shows
        // no dialog and reports only the server's Message.
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.OrderPayment);
        params.addBodyParameter("OrderID", OrderID);
        params.addBodyParameter("TraineeID", TraineeID);
        params.addBodyParameter("ChargeID", ChargeID);
        params.addBodyParameter("Bond", Bond);
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                BaseBean json = gson.fromJson(result, BaseBean.class);
                ToastUtil.showToast(context, json.Message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 检查版本更新
     *
     * @param listener 通过接口回调抽取方法
     */
    public void versionVerify(OnGetVersionDataListener listener) {
        // Version checks send Platform "0" and Category "0". The parsed VersionBean goes to the
        // listener whatever its ResultCode.
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.Version);
        params.addBodyParameter("Platform", "0");
        params.addBodyParameter("Category", "0");
        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                VersionBean json = gson.fromJson(result, VersionBean.class);
                // 使用监听器分析返回的数据
                listener.onGetVersionDataListener(json);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // After a network failure the map screen still opens. A plain Thread sleeps for
                // 2000 ms while the toast stays visible, then starts MapActivity, so the app goes
                // on without version data.
                ToastUtil.showToast(context, "网络连接失败");
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(2000);// 休眠两秒钟
                            Intent i = new Intent(context, MapActivity.class); // 创建Intent并指定目标类
                            context.startActivity(i);
                        } catch (InterruptedException e) {
                            // If the thread is interrupted during the sleep, the stack trace is
                            // printed and the map screen is never started.
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * 订单开始
     */
    public void startOrder(String OrderID, final Button bt_orderStart) {
        // Shown before sending. Both callbacks dismiss it before any toast or change to the
        // button.
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("action", RequestAction.StartOrder);
        params.addBodyParameter("OrderID", OrderID);
        params.addBodyParameter("Category", "0");

        httpUtils.send(HttpRequest.HttpMethod.POST, BaseHttpParam.HttpURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                BaseBean json = gson.fromJson(result, BaseBean.class);
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, json.Message);
                // The constant is written first, so a null ResultCode counts as "not started"
                // instead of throwing.
                if (!"1".equals(json.ResultCode)) return; // 未能开始：按钮保持可点
                // After a "1" reply the button is dimmed, relabelled and made unclickable, which
                // stops the same order being started a second time from this button.
                bt_orderStart.setBackgroundResource(R.drawable.shape_dim);
                bt_orderStart.setText("进行中...");
                bt_orderStart.setClickable(false);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 关闭加载中的进度条
                dialog.dismiss();
                ToastUtil.showToast(context, "网络连接失败");
            }
        });
    }

    /**
     * 对修改手机号返回来的数据进行处理
     */
    public void disposeChangeMobileResult(ChangeMobileBean json) {
        // Called from changeMobile's success callback. ResultCode must be non-null for the check
        // below to run.
        String Message = json.Message;
        // ResultCode 1：成功 0：失败
        if (json.ResultCode.equals("1")) {
            // The number returned by the server is cached under the same "UserMoblie" key that
            // saveUserInfos writes. The spelling of this key must stay identical in both places,
            // or readers will miss the update.
            ChangeMobileBean.Data data = json.Data[0];
            SpUtil.put(context, "UserMoblie", data.Mobile);
            // After caching, the account safety screen is opened. The toast below follows in both
            // outcomes.
            Intent intent = new Intent(context, AccountSafetyActivity.class);
            context.startActivity(intent);
        }
        ToastUtil.showToast(context, Message);
    }

    /**
     * 获取验证码并显示
     */
    public void showVerifyCode(VerifyCodeBean json) {
        String Message = json.Message;
        // ResultCode 1：成功 0：失败
        if (json.ResultCode.equals("1")) {
            // Only the first Data element is read. On success its Code replaces
            // userApplication.verifyCode; on failure the old value is kept.
            VerifyCodeBean.Data data = json.Data[0];
            userApplication.verifyCode = data.Code;
        }
        ToastUtil.showToast(context, Message);
    }

    /**
     * 对登陆返回来的数据进行处理
     *
     * @param json 返回来的数据
     */
    public void disposeLoginResult(LoginBean json) {
        // Reached only from httpRequest's success callback, after the dialog has been closed.
        String message = json.Message;
        // ResultCode 1：成功 0：失败
        if (json.ResultCode.equals("1")) {
            // 1、跳转到首页
            Intent intent = new Intent(context, MapActivity.class);
            // The map screen is started before the user data is saved; both happen within this
            // same call.
            context.startActivity(intent);
            // 2、进行数据缓存
            saveUserInfos(json);
        }
        // Message is shown for success and failure alike.
        ToastUtil.showToast(context, message);
    }

    /**
     * 对注册返回的数据进行处理 注册请求和登陆请求合并
     */
    public void disposeApply(LoginBean json) {
        // Handled exactly as in disposeLoginResult, so a successful sign-up leaves the user logged
        // in with the same cached keys.
        String message = json.Message;
        // ResultCode 1：成功 0：失败
        if (json.ResultCode.equals("1")) {
            // 1、跳转到首页
            Intent intent = new Intent(context, MapActivity.class);
            // On success the same map screen opens as after a login, and the user's details are
            // cached right after.
            context.startActivity(intent);
            // 2、进行数据缓存
            saveUserInfos(json);
        }
        // The server's message is shown whether the sign-up succeeded or not.
        ToastUtil.showToast(context, message);
    }

    /**
     * 用户信息保存至共享文件
     *
     * @param bean 用户登陆成功后返回来的数据
     */
    private void saveUserInfos(LoginBean bean) {
        // Only the first Data element is used; callers reach this method only on ResultCode "1".
        // The login flag, ID, name and mobile are stored before push setup runs last.
        LoginBean.Data data = bean.Data[0];
        // 1、保存用户登陆状态
        SpUtil.put(context, "UserState", true);
        // 2、保存用户id
        SpUtil.put(context, "UserID", data.ID);
        // 3、保存用户姓名
        SpUtil.put(context, "UserName", data.Name);
        // 4、保存用户手机号
        SpUtil.put(context, "UserMoblie", data.Mobile);
        // 5、推送相关数据处理
        PushUtil.initPushSetting(context);
    }

    /*
     * 对话框显示函数 执行网络操作之前显示加载对话框 当请求处理完成后，应隐藏该对话框
     */
    public void showLoading() {
        // A new dialog is created on every call and replaces the field. Each showLoading must
        // therefore be matched by one dismiss from the callback of its own request.
        dialog = new ProgressDialog(context);
        dialog.show();
    }
}
