/*
 * Lists three share targets, each declared with a number 1 to 3, and returns all of them from
 * getEntries.
 */
package com.lanvatia.teacher.chivoxonline.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShareToType {
    WECHAT(1),    // 微信
    QQ(2),     // QQ
    DINGTALK(3);         // 钉钉

    ShareToType(int i) {

    }

    public static EnumEntries<ShareToType> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the class loads.
     */
    private static final EnumEntries<ShareToType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
