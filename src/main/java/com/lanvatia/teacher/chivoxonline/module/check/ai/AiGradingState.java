/*
 * Lists five AI grading states: idle, grading, abnormal, error, completed.
 */
package com.lanvatia.teacher.chivoxonline.module.check.ai;

/**
 * AI 批改状态。
 */
public enum AiGradingState {
    IDLE,
    GRADING,
    HAS_ABNORMAL,
    ERROR,
    COMPLETED
}
