/*
 * Logging in two kinds that share caller-capture helpers. The Logcat methods (error, info, debug
 * and their tag variants) are gated by isDebugEnabled, which returns false, so none of them write
 * anything. The file methods ignore that flag and append one line to one of four files under the
 * storage log directory. Each method captures its caller from a fresh stack trace into static
 * fields that formatMessage then reads, so the capture has to come first.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.edu.garmero.wordsnet_d.storage.StoragePaths;

public class Logger {

	/**
	 * Each file name is appended directly to the log directory string when the class loads.
	 */
	public static final String expLogPath = StoragePaths.getInstance().getLogDir()+"exp.log";
	public static final String upgradeLogPath = StoragePaths.getInstance().getLogDir()+"upgrade.log";
	public static final String punchLogPath = StoragePaths.getInstance().getLogDir()+"punch.log";
	public static final String hxLogPath = StoragePaths.getInstance().getLogDir()+"hx.log";
	
    public static boolean isDebugEnabled() {
        return false;
    }

	static String sourceFile;
	static String methodName;
	static int lineNumber;
	/**
	 * Shared by every currentTimestamp call; formats year-month-day and 24-hour
	 * hours:minutes:seconds.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Builds "[method:line]message" from the fields last set by captureCallerInfo.
	 */
	private static String formatMessage(String str) {
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(methodName).append(":").append(lineNumber)
				.append("]").append(str);
		return sb.toString();
	}

	private static void captureCallerInfo(StackTraceElement[] stackArray) {
		// Element 0 is the Logger method that created the Throwable, so element 1 is its direct
		// caller; this holds only while the Throwable is created inside the public method itself
		// and not in a helper.
		sourceFile = stackArray[1].getFileName();
		methodName = stackArray[1].getMethodName();
		lineNumber = stackArray[1].getLineNumber();
	}

	public static void error(String str) {
		if (isDebugEnabled()) {
			StackTraceElement[] stackArray = new Throwable().getStackTrace();
			captureCallerInfo(stackArray);

			Log.e(sourceFile, formatMessage(str));
		}
	}

	public static void errorWithTag(String tag, String str) {
		if (isDebugEnabled()) {
			StackTraceElement[] stackArray = new Throwable().getStackTrace();
			captureCallerInfo(stackArray);

			Log.e(tag, formatMessage(str));
		}
	}

	public static void info(String str) {
		if (isDebugEnabled()) {
			StackTraceElement[] stackArray = new Throwable().getStackTrace();
			captureCallerInfo(stackArray);

			Log.i(sourceFile, formatMessage(str));
		}
	}

	public static void infoWithTag(String tag, String str) {
		if (isDebugEnabled()) {
			StackTraceElement[] stackArray = new Throwable().getStackTrace();
			captureCallerInfo(stackArray);

			Log.i(tag, formatMessage(str));
		}
	}

	public static void debug(String str) {
		if (isDebugEnabled()) {
			StackTraceElement[] stackArray = new Throwable().getStackTrace();
			captureCallerInfo(stackArray);

			Log.d(sourceFile, formatMessage(str));
		}
	}

	public static void debugWithTag(String tag, String str) {
		if (isDebugEnabled()) {
			StackTraceElement[] stackArray = new Throwable().getStackTrace();
			captureCallerInfo(stackArray);

			Log.d(tag, formatMessage(str));
		}

	}

	public static void appendToFile(String logToSave, String filePath) {
		try {

			// true opens in append mode; if opening or writing fails, the error is printed and
			// that line is lost.
			FileWriter filerWriter = new FileWriter(filePath, true);
			filerWriter.write(logToSave);
			filerWriter.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void logExpWithTag(String str, String tag) {
		// Uses the given tag in place of caller details, so there is no stack capture and no
		// bracketed method and line prefix.
		String logToSave = LogPrefix.get() + " " +currentTimestamp()+" "+tag+ " : " + str + "\n";
		appendToFile(logToSave, expLogPath);
	}
	
	public static void logExp(final String str) {
		StackTraceElement[] stackArray = new Throwable().getStackTrace();
		captureCallerInfo(stackArray);
		// Line layout: prefix, timestamp, source file name, then "[method:line]message", ending in
		// a newline.
		String logToSave = LogPrefix.get() + " " +currentTimestamp()+" "+sourceFile+ " : " + formatMessage(str) + "\n";
		appendToFile(logToSave, expLogPath);
	}
	
	public static void logUpgrade(final String str) {
		StackTraceElement[] stackArray = new Throwable().getStackTrace();
		captureCallerInfo(stackArray);
		String logToSave = LogPrefix.get() +  " " +currentTimestamp()+" "+sourceFile+ " : " + formatMessage(str) + "\n";
		appendToFile(logToSave, upgradeLogPath);
	}
	
	public static void logPunch(final String str) {
		StackTraceElement[] stackArray = new Throwable().getStackTrace();
		captureCallerInfo(stackArray);
		String logToSave = LogPrefix.get() +  " " +currentTimestamp()+" "+sourceFile+ " : " + formatMessage(str) + "\n";
		appendToFile(logToSave, punchLogPath);
	}
	
	public static void logHx(final String str) {
		StackTraceElement[] stackArray = new Throwable().getStackTrace();
		captureCallerInfo(stackArray);
		String logToSave = LogPrefix.get() +  " " +currentTimestamp()+" "+sourceFile+ " : " + formatMessage(str) + "\n";
		appendToFile(logToSave, hxLogPath);
	}

	public static String currentTimestamp() {
		return dateFormat.format(new Date());
	}


}
