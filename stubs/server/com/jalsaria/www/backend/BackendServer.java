/*
 * Stand-in for the app's backend, the data interface that BaseHttpParam.HttpURL names, which can't be
 * had here. Runs and tests start this small HTTP server on 127.0.0.1 and point the app at it. State is
 * kept in memory; seed.json beside this file holds the practice grounds, coaches, system messages,
 * study totals and the current app version. What the coach's app and the backend's admin do in real
 * life is done here by the public methods coachStep and publishVersion.
 */
package com.jalsaria.www.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BackendServer {

	/** A lesson hour costs this much; the close screen shows it per minute too. */
	private static final double BASIC_COST = 150;
	private static final String[] CHANGES = { "订单已取消", "订单未被接单", "订单已提交", "教练已接单", "教练已到达",
			"课程已开始", "课程已结束，请支付费用", "订单已完成" };

	static class Seed {
		Map<String, String> version;
		String[] courses;
		String[][] items;
		int[] totalHours;
		List<Map<String, String>> grounds, coaches, sysMessages;
	}

	public static class Member {
		public String ID, Mobile, Name = "", SID, IDNumber = "", Category = "0";
	}

	public static class Order {
		public String ID, number, traineeID, agreedDate, duration, longitude, latitude, place, chargeID, bond;
		public String createDate, completeDate = "", commentStatus = "0", score, comment;
		public int category, course, option, status, minutes;
		public Map<String, String> coach;
	}

	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Seed seed;
	private final HttpServer server;
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Map<String, Object>> charges = new HashMap<>();
	private final List<String[]> userMessages = new ArrayList<>();
	public final Map<String, Member> members = new LinkedHashMap<>();
	public final Map<String, Order> orders = new LinkedHashMap<>();
	public final List<Map<String, String>> feedback = new ArrayList<>();
	public final Map<String, byte[]> uploads = new HashMap<>();

	private BackendServer() throws IOException {
		seed = gson.fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"),
				StandardCharsets.UTF_8), Seed.class);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	/** Starts a server on a free port of this machine. */
	public static BackendServer start() throws IOException {
		BackendServer backend = new BackendServer();
		backend.server.start();
		return backend;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The backend's admin publishes a new app version. */
	public synchronized void publishVersion(String ver, String code, String url, String size, String description) {
		seed.version = new LinkedHashMap<>(Map.of("ver", ver, "Code", code, "url", url, "size", size,
				"Description", description));
	}

	/**
	 * The coach's side of an order: accept (0 to 1, with a coach), arrive (1 to 2), finish (3 to 4,
	 * after the given minutes) or fail (0 to -1). False when the order is not at the step before.
	 */
	public synchronized boolean coachStep(String orderID, int status, int minutes) {
		Order order = orders.get(orderID);
		int from = status == 1 || status == -1 ? 0 : status == 2 ? 1 : status == 4 ? 3 : Integer.MIN_VALUE;
		if (order == null || order.status != from) {
			return false;
		}
		if (status == 1) {
			order.coach = seed.coaches.get(orders.size() % seed.coaches.size());
		}
		if (status == 4) {
			order.minutes = minutes;
		}
		change(order, status);
		return true;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String answer;
		synchronized (this) {
			try {
				answer = type != null && type.startsWith("multipart/") ? upload(body, type) : answer(form(body));
			} catch (RuntimeException e) {
				answer = reply("0", "请求有误");
			}
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	private static Map<String, String> form(byte[] body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** The avatar upload: each file part is kept under its field name. */
	private String upload(byte[] body, String type) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		int files = 0;
		for (String part : text.split(boundary)) {
			int end = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (end < 0 || name < 0 || !part.substring(0, end).contains("filename=")) {
				continue;
			}
			String field = part.substring(name + 6, part.indexOf('"', name + 6));
			uploads.put(new String(field.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
					part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
			files++;
		}
		return files > 0 ? reply("1", "上传成功") : reply("0", "没有文件");
	}

	private String answer(Map<String, String> f) {
		String action = f.getOrDefault("action", "");
		switch (action) {
		case "GetVerifyCode": {
			if (!mobile(f.get("Mobile"))) {
				return reply("0", "手机号格式不正确");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(f.get("Mobile"), code);
			return reply("1", "验证码已发送", Map.of("Code", code));
		}
		case "Register": {
			if (!mobile(f.get("Mobile"))) {
				return reply("0", "手机号格式不正确");
			}
			Member member = byMobile(f.get("Mobile"));
			return reply("1", "登录成功", member != null ? member : newMember(f.get("Mobile")));
		}
		case "SignUp": {
			Member member = "0".equals(f.get("TraineeID")) ? byMobile(f.get("Mobile")) : members.get(f.get("TraineeID"));
			if (isEmpty(f.get("Name")) || !mobile(f.get("Mobile"))
					|| member == null && !"0".equals(f.get("TraineeID"))) {
				return reply("0", "报名信息有误");
			}
			if (member == null) {
				member = newMember(f.get("Mobile"));
			}
			member.Name = f.get("Name");
			member.IDNumber = f.get("IDNumber");
			member.Category = f.get("Category");
			return reply("1", "报名成功", member);
		}
		case "ModifyMobile": {
			Member member = members.get(f.get("MemberID"));
			if (member == null) {
				return reply("0", "用户不存在");
			}
			if (!mobile(f.get("Mobile")) || byMobile(f.get("Mobile")) != null) {
				return reply("0", "手机号无效或已被使用");
			}
			member.Mobile = f.get("Mobile");
			return reply("1", "手机号已更改", Map.of("Mobile", member.Mobile));
		}
		case "Feedback": {
			if (isEmpty(f.get("Content"))) {
				return reply("0", "反馈内容不能为空");
			}
			feedback.add(Map.of("MemberID", f.getOrDefault("MemberID", ""), "Content", f.get("Content"),
					"Contact", f.getOrDefault("Contact", "")));
			return reply("1", "感谢您的反馈");
		}
		case "GetPracticeGround": {
			double lng = Double.parseDouble(f.get("Longitude")), lat = Double.parseDouble(f.get("Latitude"));
			List<Object> near = new ArrayList<>();
			for (Map<String, String> ground : seed.grounds) {
				if (distance(lat, lng, Double.parseDouble(ground.get("Latitude")),
						Double.parseDouble(ground.get("Longitude"))) <= Double.parseDouble(f.get("Distance"))) {
					near.add(ground);
				}
			}
			return reply("1", "", near.toArray());
		}
		case "PutOrder": {
			if (!members.containsKey(f.get("TraineeID")) || isEmpty(f.get("Place"))) {
				return reply("0", "下单失败");
			}
			Order order = new Order();
			order.ID = String.valueOf(orders.size() + 1);
			order.number = isEmpty(f.get("OrderID")) ? "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ order.ID : f.get("OrderID");
			order.traineeID = f.get("TraineeID");
			order.category = Integer.parseInt(f.get("Category"));
			order.course = Integer.parseInt(f.get("Course"));
			order.option = Integer.parseInt(f.get("Option"));
			order.agreedDate = f.get("AgreedDate");
			order.duration = f.get("Duration");
			order.longitude = f.get("Longitude");
			order.latitude = f.get("Latitude");
			order.place = f.get("Place");
			order.chargeID = f.getOrDefault("ChargeID", "");
			order.bond = f.getOrDefault("Bond", "");
			order.createDate = now();
			orders.put(order.ID, order);
			change(order, 0);
			return reply("1", "下单成功", Map.of("ID", order.ID, "Data", order.number));
		}
		case "GetOrderDetail": {
			Order order = orders.get(f.get("OrderID"));
			return order == null ? reply("0", "订单不存在") : reply("1", "查询成功", detail(order));
		}
		case "GetOrdersByTrainee":
		case "RateOrder": {
			List<Object> rows = new ArrayList<>();
			for (Order order : newestFirst()) {
				if (order.traineeID.equals(f.get("TraineeID")) && String.valueOf(order.course / 2).equals(f.get("Course"))
						&& (action.equals("GetOrdersByTrainee") || order.status == 5)) {
					rows.add(row(order));
				}
			}
			if (action.equals("GetOrdersByTrainee")) {
				int size = Integer.parseInt(f.get("PageSize")), from = Integer.parseInt(f.get("PageIndex")) * size;
				rows = rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
			}
			return reply("1", "", rows.toArray());
		}
		case "QuitOrder": {
			Order order = orders.get(f.get("OrderID"));
			if (order == null || !order.traineeID.equals(f.get("TraineeID")) || order.status != 0 && order.status != 1) {
				return reply("0", "订单无法取消");
			}
			change(order, -2);
			return reply("1", "订单已取消");
		}
		case "StartOrder": {
			Order order = orders.get(f.get("OrderID"));
			if (order == null || order.status != 2) {
				return reply("0", "课程无法开始");
			}
			change(order, 3);
			return reply("1", "课程已开始");
		}
		case "PayCharge": {
			Map<String, Object> charge = new LinkedHashMap<>();
			charge.put("id", "ch_" + Long.toString(Math.abs(random.nextLong()), 36));
			charge.put("object", "charge");
			charge.put("order_no", f.get("OrderID"));
			charge.put("channel", f.get("Channel"));
			charge.put("amount", Math.round(Double.parseDouble(f.get("Money")) * 100));
			charge.put("subject", f.get("Subject"));
			charge.put("body", f.get("Body"));
			charge.put("paid", false);
			charges.put((String) charge.get("id"), charge);
			return gson.toJson(charge);
		}
		case "OrderPayment": {
			Order order = orders.get(f.get("OrderID"));
			if (order == null || order.status != 4 || !charges.containsKey(f.get("ChargeID"))) {
				return reply("0", "支付信息有误");
			}
			order.completeDate = now();
			change(order, 5);
			return reply("1", "订单已完成");
		}
		case "Comment": {
			Order order = orders.get(f.get("OrderID"));
			if (order == null || order.status != 5 || !order.commentStatus.equals("0")) {
				return reply("0", "该订单不能评论");
			}
			order.commentStatus = "1";
			order.score = f.get("Score");
			order.comment = f.get("Content");
			return reply("1", "评论成功");
		}
		case "RateOfLearn": {
			Object[] subjects = new Object[2];
			for (int s = 0; s < 2; s++) {
				int complete = 0;
				for (Order order : orders.values()) {
					if (order.traineeID.equals(f.get("TraineeID")) && order.course / 2 == s
							&& (order.status == 4 || order.status == 5)) {
						complete += Integer.parseInt(order.duration);
					}
				}
				subjects[s] = Map.of("Complete", "" + complete, "Unfinished",
						"" + Math.max(0, seed.totalHours[s] - complete), "Total", "" + seed.totalHours[s]);
			}
			return reply("1", "", subjects);
		}
		case "Message": {
			List<Object> sys = new ArrayList<>(), own = new ArrayList<>();
			for (Map<String, String> message : seed.sysMessages) {
				if (message.get("CreateDate").compareTo(f.getOrDefault("TimeStamp", "")) > 0) {
					sys.add(message);
				}
			}
			for (String[] message : userMessages) {
				if (message[0].equals(f.get("MemberID"))) {
					own.add(0, Map.of("CreateDate", message[1], "Name", message[2], "Content", message[3], "Image", ""));
				}
			}
			return reply("1", "", Map.of("SysMessage", sys), Map.of("UserMessage", own));
		}
		case "Version":
			return reply("1", "", seed.version);
		default:
			return reply("0", "未知请求");
		}
	}

	private void change(Order order, int status) {
		order.status = status;
		userMessages.add(new String[] { order.traineeID, now(), "订单" + order.number, CHANGES[status + 2] });
	}

	private Map<String, Object> row(Order order) {
		Map<String, Object> row = new LinkedHashMap<>();
		Map<String, String> coach = coach(order);
		String[] items = seed.items[order.course / 2];
		row.put("ID", order.ID);
		row.put("Category", order.category == 0 ? "" : "预约");
		row.put("Course", seed.courses[order.course]);
		row.put("Option", order.option < items.length ? items[order.option] : "" + order.option);
		row.put("AgreedDate", order.agreedDate);
		row.put("Duration", order.duration);
		row.put("Bond", order.bond);
		row.put("CreateDate", order.createDate);
		row.put("CompleteDate", order.completeDate);
		row.put("Status", "" + order.status);
		row.put("CommentStatus", order.commentStatus);
		row.put("CoachID", coach.getOrDefault("ID", ""));
		row.put("CoachCode", coach.getOrDefault("Code", ""));
		row.put("CoachName", coach.getOrDefault("Name", ""));
		return row;
	}

	private Map<String, Object> detail(Order order) {
		Map<String, Object> detail = row(order);
		Map<String, String> coach = coach(order);
		detail.put("CoachMobile", coach.getOrDefault("Mobile", ""));
		detail.put("CoachScore", coach.getOrDefault("Score", "0"));
		detail.put("LicensePlate", coach.getOrDefault("LicensePlate", ""));
		detail.put("PracticeGroundName", order.place);
		double unitPrice = BASIC_COST / 60, bond = isEmpty(order.bond) ? 0 : Double.parseDouble(order.bond);
		Map<String, String> clause = new LinkedHashMap<>();
		clause.put("TraineeID", order.traineeID);
		clause.put("BasicCost", number(BASIC_COST));
		clause.put("UnitPrice", number(unitPrice));
		clause.put("Minutes", "" + order.minutes);
		clause.put("Bond", number(bond));
		clause.put("Unpaid", number(Math.max(0, order.minutes * unitPrice - bond)));
		detail.put("Clause", List.of(clause));
		return detail;
	}

	private static Map<String, String> coach(Order order) {
		return order.coach != null ? order.coach : Collections.emptyMap();
	}

	private List<Order> newestFirst() {
		List<Order> list = new ArrayList<>(orders.values());
		Collections.reverse(list);
		return list;
	}

	private Member byMobile(String mobile) {
		for (Member member : members.values()) {
			if (member.Mobile.equals(mobile)) {
				return member;
			}
		}
		return null;
	}

	private Member newMember(String mobile) {
		Member member = new Member();
		member.ID = String.valueOf(members.size() + 1);
		member.Mobile = mobile;
		member.SID = Long.toString(Math.abs(random.nextLong()), 36);
		members.put(member.ID, member);
		return member;
	}

	private String reply(String code, String message, Object... data) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("ResultCode", code);
		reply.put("Message", message);
		reply.put("Data", Arrays.asList(data));
		return gson.toJson(reply);
	}

	private static boolean mobile(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	private static boolean isEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** Great-circle distance in kilometres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static String number(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
}
