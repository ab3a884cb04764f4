/*
 * Lists the share kinds: link, bitmap image and mini-program. The constructor ignores the int
 * passed to each constant and never stores it.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum ShareType {
    /**
     * 链接
     */
    URL(1),
    /**
     * bitmap 图片
     */
    BITMAP(2),
    /**
     * 小程序
     */
    APPLET(3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ShareType(int status) {
    }

    public static EnumEntries<ShareType> getEntries() {
        return $ENTRIES;
    }
}
