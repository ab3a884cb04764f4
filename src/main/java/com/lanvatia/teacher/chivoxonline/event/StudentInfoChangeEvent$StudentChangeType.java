/*
 * Lists the two kinds of student change an event can report: renaming a student or removing them
 * from a class.
 */
package com.lanvatia.teacher.chivoxonline.event;

public enum StudentInfoChangeEvent$StudentChangeType {
        CHANGE_NAME,
        REMOVE_CLASS
    }
