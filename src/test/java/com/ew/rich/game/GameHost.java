/*
 * Runs the app by hand on Robolectric's main looper and keeps what it saw. start() resets static
 * leftovers and builds GameActivity through an ActivityController, which it keeps in a list. Every
 * waitFor pass calls step(). step() drains the main looper one task at a time, calling record()
 * after each task so that a URL replaced by a later task is not lost. It then launches or records
 * the next started intent and tears down activities that are finishing. Tests read the public
 * lists, and answer() marks the entries it has returned in read. Every call must come from the
 * test thread.
 */
package com.ew.rich.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ew.rich.game.ui.GameWebView;
import com.ew.swsdk.util.ClickUtil;
import com.ew.swsdk.util.PreferenceHelper;
import com.lorneren.h5.open.JS2AndroidClient;
import com.lorneren.util.PreferenceStore;
import com.sixwaves.richman.R;
import com.sixwaves.swsdkapi.SwsdkAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.PrintStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's and the page's parts around the app under Robolectric: starts the stand-in
 * servers, launches GameActivity (with SWApp), runs the main looper, launches the activities the
 * app starts, and records every javascript: answer the page gets and every screen or dialog that
 * opens (printed with the analytics events, when given a log).
 */
public final class GameHost {

	/**
	 * Real time waitFor may spend. Each pass sleeps about 5 ms and advances the app clock 5 ms, so
	 * the app clock moves by at most roughly this much in one wait.
	 */
	private static final long TIMEOUT_MS = 20000;

	/**
	 * Every URL loaded into the game WebView, in order. Entries are never removed; answer() tracks
	 * the ones it returned by index.
	 */
	public final List<String> answers = new ArrayList<>();
	/**
	 * Lines for screens, dialogs, intents and returns to earlier activities. Timeout messages
	 * include them, and tests search them by prefix.
	 */
	public final List<String> screens = new ArrayList<>();
	/** The intents the app started that no activity of its own answers (links, the home screen). */
	public final List<Intent> intents = new ArrayList<>();
	/**
	 * Set once by start() to the first activity launched; recreate() does not update it.
	 */
	public GameActivity game;
	/**
	 * Looked up by id in the game layout. It stays null during the first setup, so record() skips
	 * the page until start() sets it.
	 */
	public GameWebView webView;
	/** The activity in front. */
	public Activity top;

	/**
	 * Controllers of live activities in launch order. When the top activity finishes, the last
	 * remaining one becomes top.
	 */
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
	private final PrintStream log;
	/**
	 * Indexes into answers already handed out by answer(), so repeated waits on the same callback
	 * move forward through duplicates.
	 */
	private final Set<Integer> read = new HashSet<>();
	/**
	 * The last URL string recorded; record() compares it by reference.
	 */
	private String lastUrl;
	/**
	 * The last dialog reported, so each dialog is logged once and dialog() checks only the newest.
	 */
	private Dialog lastDialog;
	/**
	 * Index of the next analytics event to print. It starts at the count already recorded, so
	 * events from before this host are not printed.
	 */
	private int analytics = SwsdkAPI.getRecordedEvents().size();

	private GameHost(PrintStream log) {
		this.log = log;
	}

	/** A step of the host or the page. */
	public interface Action {
		void run() throws Exception;
	}

	/** Runs the action with the app's System.exit stopped; returns the exit status, or null if the app did not end. */
	public static Integer exitStatus(Action action) throws Exception {
		// Keeps the previous manager so that finally can restore it, even if the action throws
		// something other than Exit.
		SecurityManager none = System.getSecurityManager();
		// checkPermission allows everything, so only System.exit is stopped. checkExit throws
		// Exit, which unwinds the app's exit call back up to this method.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			action.run();
			return null;
		} catch (Exit exit) {
			return exit.status;
		} finally {
			System.setSecurityManager(none);
		}
	}

	/**
	 * Extends SecurityException, the type checkExit declares, and carries the status that
	 * exitStatus returns.
	 */
	private static final class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			super("exit " + status);
			this.status = status;
		}
	}

	/** Launches the game and waits until the WebView loaded the game page. */
	public static GameHost launch(PrintStream log) {
		GameHost host = start(log);
		// lastUrl is set by the first URL the WebView loads, so this waits for any load rather
		// than a particular page.
		host.waitFor("the game page", () -> host.lastUrl != null);
		return host;
	}

	/** Launches the game on a device new to the servers and logs in as its guest. */
	public static GameHost loggedIn(PrintStream log) {
		// Must run before launch, so the launch and the login see no saved user and a fresh
		// ANDROID_ID.
		newDevice();
		GameHost host = launch(log);
		host.login();
		return host;
	}

	/** Logs in as the page does; returns the success answer. */
	public String login() {
		// Calls the page's interface object directly. The reply arrives later as a javascript:
		// URL, so answer() runs the looper until it appears.
		page().login("onLogin");
		String answer = answer("onLogin");
		// Any other answer, such as a cancel, fails the test with the whole answer as the message.
		if (!answer.startsWith("javascript:onLogin('success',")) {
			throw new AssertionError(answer);
		}
		return answer;
	}

	/** A device new to the servers: a fresh id and no account saved (the SDK's prefs outlive a test). */
	public static String newDevice() {
		// Overwrites last_login_user in the SDK preferences before a new id is set.
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("last_login_user", "");
		// nanoTime in hex gives a different id on each call within one run, for example
		// 1a2b3c4d5e.
		String androidId = Long.toHexString(System.nanoTime());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		return androidId;
	}

	/** Launches the game. */
	public static GameHost start(PrintStream log) {
		// StandIns.start() runs before anything of the app is built.
		StandIns.start();
		// a device always has an ANDROID_ID (a new guest account is made from it); Robolectric's is empty
		if (Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
			Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
					Long.toHexString(System.nanoTime()));
		}
		// the tap guard keeps the last tap's time across tests, while each test's clock starts again;
		// the aggregation SDK's store would keep the last test's preferences in the new application
		try {
			// Resets static fields by reflection. If a field is renamed, every test fails here
			// with an AssertionError instead of quietly keeping old state.
			java.lang.reflect.Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
			lastClick.setAccessible(true);
			lastClick.setLong(null, 0);
			java.lang.reflect.Field store = PreferenceStore.class.getDeclaredField("instance");
			store.setAccessible(true);
			// Sets the static instance to null so the old store is not reused.
			store.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		GameHost host = new GameHost(log);
		// This start() runs setup(), which takes the activity through create, start and resume and
		// logs its first screen.
		host.game = host.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class), GameActivity.class);
		// page() and record() depend on this view being a GameWebView.
		host.webView = (GameWebView) host.game.findViewById(R.id.ew_game_webview);
		return host;
	}

	/** The object the page calls, as registered in the WebView. */
	public JS2AndroidClient page() {
		// Gets the object registered under H5SdkListener through Robolectric's WebView shadow.
		// Tests call its methods as the page's script would.
		return (JS2AndroidClient) shadowOf(webView).getJavascriptInterface("H5SdkListener");
	}

	/** Recreates the activity in front, as the system does after a configuration change or a process restore. */
	public void recreate() {
		// Only the controller whose activity is top is recreated. If none matches, nothing
		// happens.
		for (ActivityController<? extends Activity> controller : controllers) {
			if (controller.get() == top) {
				controller.recreate();
				// recreate() produces a new activity instance, so top must be read again from the
				// controller.
				top = controller.get();
				show("screen " + top.getClass().getSimpleName() + " again");
				return;
			}
		}
	}

	/** Waits for the first answer to the page function cb that this method has not returned yet. */
	public String answer(final String cb) {
		// Once the condition holds, nothing runs before find is called again, so it returns the
		// same index.
		waitFor("an answer to " + cb, () -> find(cb) >= 0);
		int i = find(cb);
		// Marking the index means a second answer(cb) returns the next match. For example, two
		// waits on onLogin return answers 0 and then 3.
		read.add(i);
		return answers.get(i);
	}

	private int find(String cb) {
		for (int i = 0; i < answers.size(); i++) {
			// The prefix includes the opening parenthesis, so onBind does not match onBindAgain.
			if (!read.contains(i) && answers.get(i).startsWith("javascript:" + cb + "(")) {
				return i;
			}
		}
		return -1;
	}

	/** Runs the app until the condition holds. */
	public void waitFor(String what, BooleanSupplier done) {
		// The condition is checked before any step, so a condition that already holds returns
		// without running the app.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; screens " + screens + "; answers " + answers);
			}
			step();
			try {
				// The real sleep gives other threads time to post work to the main looper before
				// the next step.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// the app's clock goes on while it waits (delayed tasks and timers run)
			ShadowSystemClock.advanceBy(Duration.ofMillis(5));
		}
	}

	/** Waits for a dialog whose text holds the given words. */
	public Dialog dialog(final String text) {
		// Only the newest recorded dialog is checked. An older dialog that still shows the text
		// does not satisfy the wait.
		waitFor("a dialog with " + text, () -> lastDialog != null && lastDialog.isShowing()
				&& texts(lastDialog.getWindow().getDecorView()).contains(text));
		return lastDialog;
	}

	/** Clicks the view with the given text in the newest dialog showing it, else in the activity in front. */
	public void click(String text) {
		View view = null;
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches the shown dialogs newest first, skips dismissed ones, and stops at the first
		// match.
		for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
			view = dialogs.get(i).isShowing() ? findByText(dialogs.get(i).getWindow().getDecorView(), text) : null;
		}
		if (view == null) {
			// Falls back to the activity in front; top is set by start(), so it is not null here.
			view = findByText(top.getWindow().getDecorView(), text);
		}
		if (view == null) {
			throw new AssertionError("no view with text " + text + " in " + texts(top.getWindow().getDecorView()));
		}
		// a person takes a moment between taps (the screens drop a tap within 500 ms of the last)
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// performClick runs the listeners at once, and step() then drains what they posted.
		view.performClick();
		step();
	}

	/** All the texts shown under a view, joined. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Invisible and gone subtrees are skipped, so hidden texts never appear. Texts are joined
		// like "Cancel | OK", which the tests match with endsWith.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add neither text nor a separator.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(sb.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	private static View findByText(View view, String text) {
		// Needs an exact match through contentEquals, unlike the substring checks on texts(). Only
		// the view's own visibility is tested; a parent's visibility is not checked here, unlike
		// collect().
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView
				&& text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Depth first: the first match in child order wins.
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void step() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs one task at a time and records after each, so a URL replaced by a later task still
		// reaches answers.
		while (!looper.isIdle()) {
			looper.runOneTask();
			record();
		}
		// getNextStartedActivity removes one intent, so at most one activity is launched per step.
		// Any others wait for later steps.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent with no component, such as an ACTION_VIEW link or the home screen, is only
		// recorded and never launched.
		if (next != null && next.getComponent() == null) {
			intents.add(next);
			show("intent " + next.getAction() + " " + next.getDataString());
		} else if (next != null) {
			try {
				// An explicit intent becomes a new controller and the new top.
				start(next, Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		// Iterates over a copy because finishing controllers are removed inside the loop.
		for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
			if (controller.get().isFinishing()) {
				controllers.remove(controller);
				// Takes the finishing activity through pause, stop and destroy.
				controller.pause().stop().destroy();
				// The last remaining controller becomes top, for example GameActivity after a
				// CommonWebActivity finishes. If none remain, top keeps the finished activity.
				if (controller.get() == top && !controllers.isEmpty()) {
					top = controllers.get(controllers.size() - 1).get();
					show("back to " + top.getClass().getSimpleName());
				}
			}
		}
		// Records again to catch changes made by the launches and teardowns above.
		record();
	}

	private <T extends Activity> T start(Intent intent, Class<T> cls) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		// The controller is added and set as top before setup(), so top already refers to it while
		// it is created.
		controllers.add(controller);
		top = controller.get();
		controller.setup();
		// Texts are read right after setup; views filled in later appear only in later records.
		String texts = texts(top.getWindow().getDecorView());
		show("screen " + cls.getSimpleName() + (texts.isEmpty() ? "" : ": " + texts));
		return controller.get();
	}

	private void record() {
		if (webView != null) {
			String url = shadowOf(webView).getLastLoadedUrl();
			if (url != null && url != lastUrl) { // each answer is a new string, equal to the last or not
				lastUrl = url;
				answers.add(url);
				if (log != null) {
					log.println("page <- " + url);
				}
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a new latest dialog that is showing is reported. A dialog shown and dismissed
		// within one task is missed.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			show("dialog " + texts(dialog.getWindow().getDecorView()));
		}
		List<String> events = SwsdkAPI.getRecordedEvents();
		// min() moves the index back when events were cleared. For example, an index of 5 with 0
		// events left becomes 0.
		analytics = Math.min(analytics, events.size()); // a test may clear them
		// Without a log the index does not move, and events are printed only when a log was given.
		while (log != null && analytics < events.size()) {
			log.println("analytics <- " + events.get(analytics++));
		}
	}

	private void show(String screen) {
		screens.add(screen);
		if (log != null) {
			log.println(screen);
		}
	}
}
