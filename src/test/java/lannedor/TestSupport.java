/*
 * tempHome redirects user.home, where CheckIniFile writes SoftKeyPad.ini and savedIp reads it
 * back, so each caller starts from an empty folder; the polling helpers give conditions and
 * windows five seconds, checking every 20 ms.
 */
package lannedor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.ini4j.Ini;

/** Helpers shared by the tests: a temporary home, the event thread, buttons and System.exit. */
class TestSupport {

	static File tempHome() throws IOException {
		File home = Files.createTempDirectory("softkey-home").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	static String savedIp() throws IOException {
		return new Ini(new File(System.getProperty("user.home"), "SoftKeyPad.ini")).get("Server", "IP");
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Returns the task's result; an exception from c reaches the caller wrapped in an
	 * ExecutionException.
	 */
	static <T> T onEdt(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<>(c);
		SwingUtilities.invokeLater(task);
		return task.get();
	}

	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** Waits for a visible window of the given type and returns it. */
	static <T extends Window> T shown(Class<T> type) throws Exception {
		// A one-slot array, since the lambda cannot assign a local; if several matching windows
		// are visible, the last in getWindows order is returned.
		Object[] found = new Object[1];
		waitFor("a " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isVisible())
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/**
	 * Depth-first search of the component tree; returns the first button whose text equals text
	 * exactly, or null if none matches.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void disposeWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Runs r on the event thread and returns the status it passed to System.exit, or fails. */
	static int exitStatus(Runnable r) throws Exception {
		int[] status = { -1 };
		// checkPermission allows everything, which lets the manager be removed again in finally;
		// only checkExit refuses, after noting the code.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			// The SecurityException leaves r on the event thread and comes back wrapped in
			// InvocationTargetException, which is expected here.
			onEdt(r);
		} catch (java.lang.reflect.InvocationTargetException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		if (status[0] < 0)
			throw new AssertionError("System.exit was not called");
		return status[0];
	}
}
