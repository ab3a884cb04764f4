/*
 * Subclassing TypeToken keeps the full List<Map<String, Object>> type available at runtime.
 */
package com.lanvatia.teacher.chivoxonline.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ListOfMapTypeToken extends TypeToken<List<Map<String, Object>>>
{
    public ListOfMapTypeToken()
    {
    }
}
