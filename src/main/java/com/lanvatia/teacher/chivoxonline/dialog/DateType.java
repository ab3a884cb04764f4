/*
 * Lists three units, DATE, HOUR and MINUTE. The constructor ignores its int argument, and
 * getEntries returns a list built once from values().
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DateType {
    DATE(0),
    HOUR(1),
    MINUTE(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    DateType(int value) {}

    public static EnumEntries<DateType> getEntries() {
        return $ENTRIES;
    }
}
