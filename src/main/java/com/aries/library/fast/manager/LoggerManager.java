/*
 * A static logging front end. init stores a tag and a debug switch and installs a log adapter, and
 * each level method forwards its message to Logger while logging is on. A log call made before
 * init first runs init with the tag LoggerManager and debug set to true.
 */
package com.aries.library.fast.manager;

import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 *
 * 1.添加TAG，在同时应用多个Logger时，便于筛选
 * 2.禁止打印，使用init(String tag, boolean debug)可以全局控制禁止打印
 */
public abstract class LoggerManager {

    /**
     * Every level method checks this flag. setDebug changes it without touching the adapter
     * installed by init.
     */
    private static boolean DEBUG = true;

    private static String TAG;

    public static void init(String tag){
        init(tag,true);
    }

    public static void init(String tag, boolean debug){
        init(tag, debug, null);
    }

    /**
     * A null builder is replaced by a default one, and the stored tag is applied to whichever
     * builder is used.
     */
    public static void init(String tag, boolean debug, PrettyFormatStrategy.Builder builder){
        TAG = tag;
        setDebug(debug);
        if (builder==null){
            builder = PrettyFormatStrategy.newBuilder()
                    .methodCount(3);
        }
        builder
                .tag(TAG);
        // The adapter filters by the debug value captured here, so later setDebug calls change
        // only the DEBUG gate and not this one.
        Logger.addLogAdapter(new AndroidLogAdapter(builder.build()){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return debug;
            }
        });
    }

    /**
     * Initialises lazily when no tag is set. It always returns true, so only DEBUG decides whether
     * a message is logged.
     */
    private static boolean isInit(){
        if (TextUtils.isEmpty(TAG)){
            init("LoggerManager");
        }
        return true;
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void e(String msg) {
        e(null, msg);
    }

    /**
     * This parameter shadows the TAG field, and the one-argument overloads pass null for it.
     */
    public static void e(String TAG, String msg) {
        if (isInit()&&DEBUG) {
            Logger.t(TAG)
                    .e(msg);
        }
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String TAG, String msg) {
        if (isInit()&&DEBUG) {
            Logger.t(TAG)
                    .i(msg);
        }
    }

    public static void d(Object msg) {
        d(null, msg);
    }

    public static void d(String TAG, Object msg) {
        if (isInit()&&DEBUG) {
            Logger.t(TAG)
                    .d(msg);
        }
    }

    public static void v(String msg) {
        v(null, msg);
    }

    public static void v(String TAG, String msg) {
        if (isInit()&&DEBUG) {
            Logger.t(TAG)
                    .v(msg);
        }
    }

    public static void w(String msg) {
        w(null, msg);
    }

    public static void w(String TAG, String msg) {
        if (isInit()&&DEBUG) {
            Logger.t(TAG)
                    .w(msg);
        }
    }

    public static void json(String json) {
        json(null, json);
    }

    public static void json(String TAG, String json) {
        if (isInit()&&DEBUG) {
            Logger.t(TAG)
                    .json(json);
        }
    }

    public static void xml(String xml) {
        xml(null, xml);
    }

    public static void xml(String TAG, String xml) {
        if (isInit()&&DEBUG) {
            Logger.t(TAG)
                    .xml(xml);
        }
    }
}
