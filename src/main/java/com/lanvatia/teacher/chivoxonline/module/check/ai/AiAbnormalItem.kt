/*
 * Carries one flagged image's URL, optional local path, abnormality type code and message, and is
 * Serializable.
 */
package com.lanvatia.teacher.chivoxonline.module.check.ai

import java.io.Serializable

data class AiAbnormalItem(
    val imageUrl: String,
    val imagePath: String? = null,
    val abnormalType: Int,
    val message: String,
): Serializable
