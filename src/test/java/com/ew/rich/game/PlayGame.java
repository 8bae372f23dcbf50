/*
 * Runs a list of actions against one GameHost. play(GameHost) splits the "page" property into
 * words and sends each to a click, the back key or call. call finds a JS2AndroidClient method by
 * name through reflection and invokes it on host.page(). hasButton lets the first wait tell a
 * dialog with something to press apart from a bare loading dialog.
 */
package com.ew.rich.game;

import android.view.View;
import android.view.ViewGroup;

import com.lorneren.h5.open.JS2AndroidClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/**
 * The start: runs the game under Robolectric against the stand-in servers and plays the page's
 * part. Each word of the system property "page" is an action: a method of H5SdkListener, with its
 * JSON or number argument after '=' (a page function named "on" + the method name gets the answer);
 * "click=Label" presses a button of the screen or dialog in front ('_' stands for a space); "back"
 * presses the back key. The actions begin once the game page is loaded or something to act on stands
 * in front of the game; when the app ends its process, the run ends.
 * mvn -q test -Dtest=PlayGame -Dpage="login pay={...}"
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	public void play() throws Exception {
		GameHost host = GameHost.start(System.out);
		// Any of three signs ends the wait: an answer from the page, a screen other than the game
		// on top, or a showing dialog with a visible clickable view. A showing dialog with nothing
		// to press keeps the wait going.
		host.waitFor("the game page, or a screen or dialog in front of it", () -> !host.answers.isEmpty()
				|| host.top != host.game || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& hasButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		Integer status = GameHost.exitStatus(() -> play(host));
		if (status != null) {
			System.out.println("the app ended (exit status " + status + ")");
		}
	}

	private static void play(GameHost host) throws Exception {
		// An unset or blank property gives one empty word, which is skipped, so nothing happens
		// after the start. Actions are split on whitespace, so a JSON argument must contain no
		// spaces.
		for (String action : System.getProperty("page", "").trim().split("\\s+")) {
			if (action.isEmpty()) {
				continue;
			}
			System.out.println("page -> " + action);
			// The limit of 2 cuts only at the first '=', so any '=' inside a JSON argument stays
			// in arg.
			String name = action.split("=", 2)[0];
			String arg = action.contains("=") ? action.split("=", 2)[1] : null;
			if (name.equals("click")) {
				host.click(arg.replace('_', ' '));
			} else if (name.equals("back")) {
				host.top.onBackPressed();
			} else {
				call(host, name, arg);
			}
			// The condition turns true only after three seconds, so every action is followed by
			// the same pause however fast the app answers.
			long end = System.currentTimeMillis() + 3000;
			host.waitFor("the app to settle", () -> System.currentTimeMillis() > end);
		}
	}

	/** Whether a view to press shows under the view (a loading dialog has none). */
	private static boolean hasButton(View view) {
		// An invisible view hides all of its children, so the search does not go below it.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.isClickable()) {
			return true;
		}
		// The instanceof test in the loop condition gives a plain view no children to search.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (hasButton(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static void call(GameHost host, String name, String arg) throws Exception {
		// For example, "login" gives "onLogin", the page function named as the callback.
		String cb = "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		// Overloads are not told apart: whichever matching method getMethods lists first is
		// called.
		for (Method method : JS2AndroidClient.class.getMethods()) {
			if (!method.getName().equals(name)) {
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				boolean last = i == types.length - 1;
				// An int parameter gets the parsed number. The last parameter gets the callback
				// name when there are two parameters or no argument was given. Every other
				// parameter gets arg. For example, pay(String, String) with pay={...} gets the
				// JSON, then "onPay". A one-String method with no argument gets "onX".
				args[i] = types[i] == int.class ? Integer.parseInt(arg) : last && types.length == 2 || last && arg == null ? cb : arg;
			}
			Object result = method.invoke(host.page(), args);
			if (method.getReturnType() != void.class) {
				System.out.println("page <- " + result);
			}
			return;
		}
		throw new IllegalArgumentException("H5SdkListener has no method " + name);
	}
}
