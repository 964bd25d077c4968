package com.jalsaria.www.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalsaria.www.AppTestSupport;
import com.jalsaria.www.R;
import com.jalsaria.www.constant.BaseHttpParam;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// The backend answers the version check with the installed version (nothing to offer), and
		// finds no practice grounds.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String data = request.contains("action=Version") ? "{\"ver\":\"1.0\",\"Code\":\"1\"}" : "";
			byte[] body = ("{\"ResultCode\":\"1\",\"Data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		BaseHttpParam.HttpURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void firstRunShowsTheWelcomePagesAndSkipOpensTheMap() {
		Activity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		Activity welcome = AppTestSupport.follow(guidance);
		assertTrue(welcome instanceof WelcomeActivity);
		assertTrue(guidance.isFinishing());
		welcome.findViewById(R.id.welcome_neglect).performClick();
		assertTrue(SpUtil.getBoolean(welcome, "isWelcome"));
		assertTrue(shadowOf(welcome).getNextStartedActivity().getComponent().getClassName().equals(MapActivity.class.getName()));
	}

	@Test
	public void laterRunsGoStraightToTheMap() {
		SpUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "isWelcome", true);
		Activity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		assertTrue(AppTestSupport.follow(guidance) instanceof MapActivity);
	}
}
