/*
 * Names two detail row kinds, COMPLETE_TYPE and TASK_DETAIL_TYPE.
 */
package com.lanvatia.teacher.chivoxonline.module.check.adapter;

public enum CheckHolidayDetailType {
    COMPLETE_TYPE,
    TASK_DETAIL_TYPE;
}
