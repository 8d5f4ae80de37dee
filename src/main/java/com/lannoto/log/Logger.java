/*
 * Sends log messages to Android logcat and, when the app context reports type 1, also appends each
 * one Base64-encoded to a per-day file on external storage. debug and info check the static
 * logLevel, pass the message through formatMessage, then hand it to both outputs. appendToFile
 * does the file write and can also be called directly.
 */
package com.lannoto.log;

import android.os.Environment;
import android.util.Log;

import com.lannoto.AppContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logger
 */
public class Logger {
    
    /**
     * minimum LOG_LEVEL you want to log
     */
    private static int logLevel = Log.DEBUG;
    private static String logFileName = "BoxLog.txt";
    
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Messages go to logcat at verbose priority although the gate is the DEBUG level; this
     * overload uses a fixed tag.
     */
    public static void debug(String msg) {
        if (logLevel <= Log.DEBUG) {
            msg = formatMessage(msg, "DEBUG");
            Log.v("RaldeNia", msg);
            logToFile(msg);
        }
    }
    
    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            msg = formatMessage(msg, "DEBUG");
            Log.v(tag, msg);
            logToFile(msg);
        }
    }
    
    public static void info(String msg) {
        if (logLevel <= Log.INFO) {
            msg = formatMessage(msg, "INFO");
            Log.i("RaldeNia", msg);
            logToFile(msg);
        }
    }
    
    
    /**
     * Returns the message unchanged; level is ignored.
     */
    protected static String formatMessage(String message, String level) {
        return message;
    }


    /**
     * append the content to File
     *
     * @param dir
     * @param fileName
     * @param content
     * @param append
     */
    public static void appendToFile(String dir, String fileName, String content, boolean append) {
        try {
            File file = new File(dir, fileName);
            // A file over 20 MiB (20 * 1024 * 1024 bytes) is deleted and recreated empty before
            // the write, so the log restarts instead of growing further.
            if (file.exists() && file.length() > 20 * 1024 * 1024) {
                file.delete();
                file.createNewFile();
            }
            // +++ open FileOutputStream

            FileOutputStream fos = new FileOutputStream(file, append);
            // Content is always encoded as UTF-8 regardless of the platform default.
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            // 创建带有缓冲的字符输出流
            BufferedWriter bw = new BufferedWriter(osw);
            try {
                bw.write(content);
            } finally {
                // 关闭bw流
                bw.close();
            }
        } catch (Exception e) {
            // Any I/O failure is printed and swallowed, so logging never throws to the caller.
            e.printStackTrace();
        }
    }
    
    /**
     * Synchronized so concurrent callers append whole lines one at a time and take turns using the
     * static dateFormat.
     */
    private static synchronized void logToFile(String msg) {
        if (AppContext.getInstance().getType() == 1) {
            Date now = new Date(System.currentTimeMillis());
            // The date prefix gives one file per calendar day, named with the yyyy-MM-dd date
            // followed by BoxLog.txt.
            String fileName = dateFormat.format(now) + logFileName;
            // The message bytes use the platform default charset, are Base64-encoded and end with
            // CRLF, so each message stays on one line of the file.
            appendToFile(Environment.getExternalStorageDirectory().getPath(), fileName, Base64Encoder.encode(msg.getBytes()) + "\r\n", true);
        }
    }
}
