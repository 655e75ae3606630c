package com.britenix.android.uniqlo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.uniqlo.bean.BlockItemBean;
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.UserHelper;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * Test helper (not a test): runs the app as Android would under Robolectric. It starts the stub
 * backend, launches a screen, runs the main looper while the app's background requests and
 * threads finish, follows each startActivity to the next screen and goes back when a screen
 * finishes.
 */
public class AppDriver {
	private static final AtomicInteger inFlight = new AtomicInteger();
	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "app-async");
		t.setDaemon(true);
		return t;
	});
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Set<Thread> baseline = new HashSet<>(Thread.getAllStackTraces().keySet());

	public AppDriver() {
		StubServer.start();
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			inFlight.incrementAndGet();
			pool.execute(() -> {
				try {
					r.run();
				} finally {
					inFlight.decrementAndGet();
				}
			});
		});
	}

	/** Launches a screen with an intent (null for none), settles and returns the screen reached. */
	public <T extends Activity> Activity launch(Class<T> cls, Intent intent) {
		Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent.setClass(RuntimeEnvironment.getApplication(), cls);
		ActivityController<T> c = Robolectric.buildActivity(cls, i);
		if (!stack.isEmpty() && !current().isFinishing()) stack.get(stack.size() - 1).pause().stop();
		stack.add(c);
		c.setup();
		settle();
		return current();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper, waits for background work, follows started and finished screens. */
	public void settle() {
		long end = System.currentTimeMillis() + 20000;
		long virtual = 0;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (followStarts() || popFinished()) continue;
			if (inFlight.get() > 0 || appThreadsBusy()) {
				sleep(10);
				continue;
			}
			ShadowLooper main = shadowOf(Looper.getMainLooper());
			if (!main.isIdle()) continue;
			Duration next = main.getNextScheduledTaskTime().equals(Duration.ZERO) ? null
					: main.getNextScheduledTaskTime().minusMillis(android.os.SystemClock.uptimeMillis());
			if (next == null || virtual + next.toMillis() > 5000) return;
			virtual += Math.max(next.toMillis(), 1);
			main.idleFor(Duration.ofMillis(Math.max(next.toMillis(), 1)));
		}
	}

	private boolean followStarts() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) return false;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			if (!stack.isEmpty() && !current().isFinishing()) stack.get(stack.size() - 1).pause().stop();
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next);
			stack.add(c);
			c.setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError("no screen " + next.getComponent().getClassName());
		}
		return true;
	}

	private boolean popFinished() {
		boolean popped = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				Activity a = c.get();
				stack.remove(i);
				c.pause().stop().destroy();
				if (i == stack.size() && !stack.isEmpty()) {
					ActivityController<? extends Activity> prev = stack.get(stack.size() - 1);
					int code = shadowOf(a).getResultCode();
					Intent data = shadowOf(a).getResultIntent();
					try {
						shadowOf(prev.get()).receiveResult(new Intent(a, a.getClass()), code, data);
					} catch (RuntimeException notForResult) {
						// the finished screen was not started for a result
					}
					prev.restart().resume();
				}
				popped = true;
			}
		}
		return popped;
	}

	private boolean appThreadsBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && !t.isDaemon() && !baseline.contains(t) && !t.getName().startsWith("Timer-")
					&& t.getState() != Thread.State.WAITING)
				return true;
		return false;
	}

	/** Clicks the view with this id on the current screen and settles. */
	public void click(int id) {
		View v = current().findViewById(id);
		if (v == null) throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
		v.performClick();
		settle();
	}

	/** Types into an EditText of the current screen. */
	public void type(int id, String text) {
		((EditText) current().findViewById(id)).setText(text);
	}

	/** The message (R.id.messageTv) of the dialog shown last, null when it no longer shows. */
	public static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.messageTv)).getText().toString();
	}

	/** Clicks a view of the dialog shown last and settles. */
	public void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle();
	}

	/** The texts of the visible TextViews of the dialogs now showing. */
	public static List<String> dialogTexts() {
		List<String> out = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) collect(d.getWindow().getDecorView(), out);
		return out;
	}

	/** Taps item pos of the list or grid with this id on the current screen and settles. */
	public void tapItem(int listId, int pos) {
		tapItem((AdapterView<?>) current().findViewById(listId), pos);
	}

	public void tapItem(AdapterView<?> l, int pos) {
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, l.getAdapter().getItemId(pos));
		settle();
	}

	/** A finger at x going down at ys[0], moving through the middle ys and lifted at the last one; then settles. */
	public void touch(Predicate<MotionEvent> target, float x, float... ys) {
		for (int i = 0; i < ys.length; i++)
			target.test(MotionEvent.obtain(0, 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, ys[i], 0));
		settle();
	}

	/** Taps the home screen's left-menu entry or centre block with this title and settles. */
	public void home(String title) {
		ListView menu = current().findViewById(R.id.leftBannerListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (title.equals(((BlockItemBean) menu.getAdapter().getItem(i)).getTitle())) {
				menu.performItemClick(null, i, i);
				settle();
				return;
			}
		find(current().findViewById(R.id.homeCenterScrollView), t -> t.getTag() instanceof BlockItemBean && title.equals(((BlockItemBean) t.getTag()).getTitle())).performClick();
		settle();
	}

	/** The first view in the tree of v that matches p, or null. */
	public static View find(View v, Predicate<View> p) {
		if (p.test(v)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), p);
			if (f != null) return f;
		}
		return null;
	}

	/** Calls the stub server with the app's session, as another device of the logged-in user would, and returns its answer. */
	public static String server(String route) throws IOException {
		URLConnection c = new URL(StubServer.BASE + route).openConnection();
		c.setRequestProperty("sid", UserHelper.getInstance(RuntimeEnvironment.getApplication()).getSid());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Registers a user on the stub server with a validate code, the password sent as the app sends it. */
	public static void register(String phone, String password) throws IOException {
		server("getValidateCode?type=0&phoneNum=" + phone);
		server("register?userName=" + phone + "&validateCode=" + StubServer.validateCode(phone) + "&password="
				+ MD5Tools.encrypt(MD5Tools.encrypt(password) + "uniqlo"));
	}

	/** On the login screen: types the phone and password and taps login. */
	public void login(String phone, String password) {
		type(R.id.username_edit, phone);
		type(R.id.password_edit, password);
		click(R.id.login_btn);
	}

	/** Gives the device this last known GPS location. */
	public static LocationManager locate(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		return lm;
	}

	/** Presses and releases the back key on the current screen and settles. */
	public void back() {
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** The texts of the visible TextViews of the current screen, in layout order. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(current().getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
