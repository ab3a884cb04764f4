/*
 * Declares an empty subclass of JPush's JCommonService, inheriting all of its behavior unchanged.
 */
package com.lanvatia.teacher.chivoxonline.jpush;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService{
}
