/*
 * Robolectric tests of the screen that closes a finished lesson: the fee and its breakdown,
 * payment through the payment activity, the comment screen that follows, and a payment result that
 * arrives after the screen was recreated. Each test books an order with OrderScreensTest.order(),
 * finishes it with finish(id, minutes), then drives the screen and checks the order stored by the
 * backend. close() waits until the fee is shown, pay() taps pay and returns the intent that
 * starts, and paid() feeds a success result back and follows the screen that opens.
 */
package com.jalsaria.www.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.backend.BackendServer;
import com.jalsaria.www.constant.BaseHttpParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderCloseTest extends AppTestSupport {

	@Test
	public void theFeesArePaidAndTheCommentScreenOpensForTheOrder() {
		String id = OrderScreensTest.order().getStringExtra("OrderID");
		// 50 minutes at 2.5 per minute gives the 125 fee asserted below.
		finish(id, 50);
		Activity close = close(id);
		assertTrue(visibleText(close).contains("科目二C1\n直角曲线\n需要支付本次费用125元\n"));
		close.findViewById(R.id.tv_orderCloseDetails).performClick();
		assertTrue(visibleText(close).contains("基础费用:150元/学时\n学时费用:2.5元/分钟\n学　　时:50分钟\n本次交费:125元\n立即支付"));
		close.findViewById(R.id.iv_orderCloseDetails).performClick();
		assertFalse(visibleText(close).contains("基础费用"));
		close.findViewById(R.id.chebox_wx).performClick();
		Intent payment = pay(close);
		String charge = payment.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
		// The charge amount is in cents, so 125 becomes 12500, and the checked box sets the
		// channel.
		assertTrue(charge, charge.contains("\"channel\":\"wx\",\"amount\":12500"));
		Activity unpaid = start(payment);
		// The payment activity's own result is replayed, not a success, so the screen reports a
		// cancel, starts nothing, and the status stays 4.
		shadowOf(close).receiveResult(payment, shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
		assertEquals("支付取消", toast());
		assertNull(shadowOf(close).getNextStartedActivity());
		assertEquals(4, backend.orders.get(id).status);
		Activity feedback = paid(close);
		assertTrue(feedback instanceof OrderFeedbackActivity);
		assertEquals(id, feedback.getIntent().getStringExtra("OrderID"));
		// Completion is reported after the comment screen has opened, so the toast is awaited
		// before the status is checked for 5.
		waitFor(() -> "订单已完成".equals(toast()));
		assertEquals(5, backend.orders.get(id).status);
	}

	@Test
	public void aCommentIsStoredAndASecondOneRefused() {
		String id = OrderScreensTest.order().getStringExtra("OrderID");
		finish(id, 30);
		Activity feedback = paid(close(id));
		waitFor(() -> "订单已完成".equals(toast()));
		((RatingBar) feedback.findViewById(R.id.rb_grade)).setRating(4);
		comment(feedback, "教练很耐心");
		waitFor(() -> "评论成功".equals(toast()));
		BackendServer.Order order = backend.orders.get(id);
		// The rating is stored as the float's text, so 4 reads "4.0", and the comment status
		// becomes "1".
		assertEquals(List.of("1", "4.0", "教练很耐心"), List.of(order.commentStatus, order.score, order.comment));
		// A stored comment clears the input field.
		assertEquals("", AppTestSupport.text(feedback, R.id.et_comment));
		comment(feedback, "再评一次");
		waitFor(() -> "该订单不能评论".equals(toast()));
		// The refused second comment leaves the first one in place.
		assertEquals("教练很耐心", order.comment);
	}

	@Test
	public void payWaitsForTheFeesAndAPaymentOutlivesTheScreensRecreation() {
		String id = OrderScreensTest.order().getStringExtra("OrderID");
		finish(id, 40);
		BaseHttpParam.HttpURL = "http://127.0.0.1:1/"; // the fees cannot be fetched
		Activity offline = start(OrderScreensTest.open(OrderCloseActivity.class, id));
		waitFor(() -> "网络连接失败".equals(toast()));
		// With no fee loaded, pay starts nothing.
		offline.findViewById(R.id.bt_pay).performClick();
		assertNull(shadowOf(offline).getNextStartedActivity());
		// The URL is restored before a fresh screen is built; 40 minutes at 2.5 gives the 100
		// awaited.
		BaseHttpParam.HttpURL = backend.url();
		ActivityController<OrderCloseActivity> screen = Robolectric.buildActivity(OrderCloseActivity.class, OrderScreensTest.open(OrderCloseActivity.class, id)).setup();
		waitFor(() -> visibleText(screen.get()).contains("需要支付本次费用100元"));
		Intent payment = pay(screen.get());
		screen.recreate(); // as when the system needs the memory while the payment screen is in front
		// The result reaches the recreated instance, which still opens the comment screen and
		// completes the order.
		shadowOf(screen.get()).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertTrue(follow(screen.get()) instanceof OrderFeedbackActivity);
		waitFor(() -> backend.orders.get(id).status == 5);
	}

	private static Activity close(String id) {
		Activity close = start(OrderScreensTest.open(OrderCloseActivity.class, id));
		waitFor(() -> visibleText(close).contains("需要支付本次费用"));
		return close;
	}

	private static Intent pay(Activity close) {
		close.findViewById(R.id.bt_pay).performClick();
		return next(close);
	}

	/** Pays, the test giving the paid result that the payment stand-in never gives; returns the screen that opens. */
	private static Activity paid(Activity close) {
		// Success is signalled by the pay_result extra set to "success" together with RESULT_OK.
		shadowOf(close).receiveResult(pay(close), Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		return follow(close);
	}

	private static void comment(Activity feedback, String text) {
		type(feedback, R.id.et_comment, text);
		feedback.findViewById(R.id.bt_order_feedback_confirm).performClick();
	}
}
