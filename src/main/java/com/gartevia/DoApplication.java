/*
 * Runs module start-up and crash logging for the app process. onCreate empties the static delegate
 * list, calls DoServiceDebug.initAppDelegate to fill it through addAppDelegate, then calls
 * onCreate on each delegate in the order they were added. It then wraps the existing default
 * uncaught-exception handler. A crash stack trace is appended to the path set through
 * setCrashLogFile before the previous handler runs.
 */
package com.gartevia;

import android.app.Application;

import core.interfaces.DoIAppDelegate;
import core.interfaces.DoIApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. On create it registers the module delegates (DoServiceDebug.initAppDelegate)
 * and starts each of them; a crash is written to the crash log file before the process ends.
 */
public class DoApplication extends Application implements DoIApplication {

	/**
	 * Static, so it outlives any one Application instance; onCreate clears it first so delegates
	 * from an earlier run are not started twice.
	 */
	private static final List<DoIAppDelegate> appDelegates = new ArrayList<DoIAppDelegate>();

	private String crashLogFile;

	public static void addAppDelegate(DoIAppDelegate delegate) {
		appDelegates.add(delegate);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appDelegates.clear();
		DoServiceDebug.initAppDelegate();
		for (DoIAppDelegate delegate : appDelegates) {
			delegate.onCreate(this);
		}
		// Installed only after every delegate's onCreate has returned, so an exception thrown from
		// a delegate's onCreate is not written to the crash log by this handler.
		final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				writeCrashLog(e);
				if (next != null)
					next.uncaughtException(thread, e);
			}
		});
	}

	@Override
	public void setCrashLogFile(String path) {
		crashLogFile = path;
	}

	/**
	 * Does nothing until setCrashLogFile has given a path. FileWriter is in append mode, so each
	 * crash adds its trace after earlier ones. Any Exception while writing is swallowed so the
	 * previous handler still gets the crash.
	 */
	private void writeCrashLog(Throwable e) {
		if (crashLogFile == null)
			return;
		try {
			File file = new File(crashLogFile);
			file.getParentFile().mkdirs();
			PrintWriter writer = new PrintWriter(new FileWriter(file, true));
			e.printStackTrace(writer);
			writer.close();
		} catch (Exception ignored) {
		}
	}
}
