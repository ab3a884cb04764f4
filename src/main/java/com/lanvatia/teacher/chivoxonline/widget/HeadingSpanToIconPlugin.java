/*
 * Post-processes rendered text. After the base handling of a TextView in afterSetText, it finds level-one
 * heading spans whose text starts with one of four Chinese ordinal prefixes. It swaps that prefix
 * for a matching icon and resizes the rest of the title. The text is copied into a
 * SpannableStringBuilder, headings are handled from last to first, and the result is set back on
 * the view. Heading level is read by reflection, and spans whose level cannot be read count as
 * level one.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvatia.teacher.kami.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.core.spans.HeadingSpan;
import unnamed.IconSpan;

/**
 *  标题处理
 */

public class HeadingSpanToIconPlugin extends AbstractMarkwonPlugin {
    /**
     * Separates the icon from the title; replaceTitleWithIcon relies on it being one character
     * when it starts the size span at start + 2.
     */
    private static final String SPACE_AFTER_ICON=" ";
    /**
     * Sets both the target icon height and the title text size, converted to pixels with the font
     * scale.
     */
    private static final float TITLE_TEXT_SIZE_SP=16f;
    private static final int FIXED_ICON_WIDTH_DP=15;

    /**
     * Keys must match exactly what the prefix pattern captures: the ordinal plus the 、 mark.
     */
    private final Map<String,Integer> titleIconMap = new HashMap<String,Integer>() {
        {
            put("一、", R.mipmap.tmyq);
            put("二、", R.mipmap.hsdp);
            put("三、", R.mipmap.xsdadb);
            put("四、", R.mipmap.tousujianyi);
        }
    };

    /**
     * Anchored at the start, so only a prefix at the very beginning of the heading counts.
     */
    private final Pattern TITLE_PREFIX_PATTERN=Pattern.compile("^([一二三四])、");

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {

    }

    @Override
    public void afterSetText(final TextView textView) {
        super.afterSetText(textView);
        CharSequence originalText = textView.getText();
        // Only spanned text can carry heading spans; plain text is left untouched.
        if(!(originalText instanceof Spannable)) {
            return;
        }

        // 使用SpannableStringBuilder来处理Span
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

        // 遍历所有标题Span

        replaceHeadingSpans(builder,textView.getContext(),textView);

        // The builder is a copy, so the changes appear only once it is set back on the view.
        textView.setText(builder);
    }

    /**
     *  反射获取标题级别
     */

    public final int getSpanLevel(HeadingSpan span) {
        try {
            // Tries a "level" field first, private ones included, and then a public getLevel
            // method; if both fail the span is treated as level 1.
            Field levelField=span.getClass().getDeclaredField("level");
            levelField.setAccessible(true);
            return (int) levelField.get(span);
        } catch (Exception e) {
            try {
                Method getLevelMethod = span.getClass().getMethod("getLevel");
                return (int) getLevelMethod.invoke(span);
            } catch (Exception e1) {
                return 1;
            }
        }
    }

    /**
     * 替换所有一级标题Span为图标
     */
    
    public final void replaceHeadingSpans(SpannableStringBuilder builder, Context context, TextView textView) {
        // 获取所有标题Span，按结束位置倒序处理（从后往前替换，避免索引偏移）

        HeadingSpan[] headingSpans = builder.getSpans(
                0,
                builder.length(),
                HeadingSpan.class
        );

        // Sorted by end position, latest first, so replacing one heading, which changes the text
        // length, cannot shift the offsets of headings still waiting.
        Arrays.sort(
                headingSpans,
                (span1,span2) -> Integer.compare(
                        builder.getSpanEnd(span2),
                        builder.getSpanEnd(span1)
                )
        );

        for (HeadingSpan span : headingSpans) {
            // 过滤一级标题

            int level = getSpanLevel(span);
            if (level != 1) {
                continue;
            }

            // 获取标题文本和位置

            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            // Skips spans no longer attached (start −1) and ranges that are empty or out of
            // bounds.
            if (start < 0 || end > builder.length() || start >= end) {
                continue;
            }
            CharSequence titleSequence = builder.subSequence(start, end);
            String titleText = titleSequence.toString();

            Matcher matcher = TITLE_PREFIX_PATTERN.matcher(titleText);
            if (matcher.find()) {
                String prefix = matcher.group(0);
                if (titleIconMap.containsKey(prefix)) {
                    int iconResId = titleIconMap.get(prefix);
                    // 替换标题文字为图标

                    replaceTitleWithIcon(
                            builder,
                            context,
                            start,
                            end,
                            prefix,
                            iconResId,
                            span,
                            textView
                    );
                }
            }
        }
    }

    /**
     *  替换指定位置的文字为图标
     */

    public final void replaceTitleWithIcon(SpannableStringBuilder builder, Context context,
                                      int start, int end, String prefix, int iconResId,
                                      HeadingSpan sourceSpan, final TextView textView) {
        CharSequence titleSequence = builder.subSequence(start, end);
        String titleText = titleSequence.toString();

        if(!titleText.startsWith(prefix)) {
            return;
        }

        // E.g. the title "二、评分标准" with prefix "二、" leaves "评分标准".
        String remainingText = titleText.substring(prefix.length());

        Drawable iconDrawable = ContextCompat.getDrawable(context, iconResId);

        if(iconDrawable == null) {
            return;
        }

        int targetHeightPx = spToPx(context, TITLE_TEXT_SIZE_SP);
        // Fits the icon into a square of targetHeightPx while keeping its aspect ratio: at 48px, a
        // 200×100 image (ratio 2) becomes 48×24, and a 50×100 image (ratio 0.5) becomes 24×48.
        float aspectRatio = (float) iconDrawable.getIntrinsicWidth() / iconDrawable.getIntrinsicHeight();
        int targetWidthPx,targetHeightPxFinal;
        if(aspectRatio > 1) {
            targetHeightPxFinal = (int)(targetHeightPx / aspectRatio);
            targetWidthPx = targetHeightPx;
        } else{
            targetWidthPx = (int)(targetHeightPx * aspectRatio);
            targetHeightPxFinal = targetHeightPx;
        }

        iconDrawable.setBounds(0, 0, targetWidthPx, targetHeightPxFinal);

        // "x" 为图标占位字符
        String newTextContent = "x" + SPACE_AFTER_ICON + remainingText;

        // The whole heading range is replaced, e.g. "二、评分标准" becomes "x 评分标准"; the placeholder
        // character is then covered by the icon span.
        builder.replace(start, end, newTextContent);
        int end1 = start + 1;
        builder.setSpan(
                new IconSpan(iconDrawable, textView),
                start,
                end1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        int textEnd = start + newTextContent.length();
        // The size span, in pixels, covers only the title after the placeholder and space, so the
        // text height matches the icon.
        builder.setSpan(
                new AbsoluteSizeSpan(targetHeightPx),
                start + 2,
                textEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * sp转px工具方法
     */
    
    public final int spToPx(Context context, float spValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 16sp at a scaled density
        // of 1.3 is 20.8, which becomes 21.
        return (int) (spValue * metrics.scaledDensity + 0.5f);
    }
}
