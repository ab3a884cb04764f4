/*
 * An edit text that groups what is typed with spaces as it is entered; content type 0 is a phone
 * number, shown as "138 1234 5678" (11 digits). getText keeps the spaces.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ContentWithSpaceEditText extends AppCompatEditText {
    /** Digits before each space, for each content type. */
    private static final int[][] GROUPS = {{3, 4}};
    private int contentType;

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentType(0);
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                formatting = true;
                String grouped = group(s.toString().replace(" ", ""));
                if (!grouped.equals(s.toString())) s.replace(0, s.length(), grouped);
                formatting = false;
            }
        });
    }

    public void setContentType(int type) {
        contentType = type;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }

    private String group(String digits) {
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int size : GROUPS[contentType]) {
            if (digits.length() <= pos + size) break;
            out.append(digits, pos, pos + size).append(' ');
            pos += size;
        }
        return out.append(digits.substring(pos)).toString();
    }
}
