/*
 * Two JSON helpers: toMap flattens one object into a string map, and formatJson re-indents text by
 * scanning characters without parsing it, so brackets or commas inside quoted values also cause
 * line breaks.
 */
package com.quarilia.mit_atrade.commons.util.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON工具
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * JSON对象转Map：顶层键对应文本值，嵌套的数组与对象保留其JSON文本；空白或非法输入返回空Map
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested values come back as JSONObject or JSONArray, whose toString gives compact
                // JSON text; a JSON null becomes the text "null".
                map.put(key, object.get(key).toString());
            }
        } catch (JSONException e) {
            // 非法JSON返回空Map
        }
        return map;
    }

    /**
     * 按括号与逗号缩进文本
     */
    public static String formatJson(String json, String indent) {
        StringBuilder sb = new StringBuilder();
        int level = 0;
        char last = 0;
        for (char c : json.toCharArray()) {
            // Skipping does not update last, so every space in a run after a comma is dropped. For
            // example, "[1,  2]" with indent "  " becomes "[\n  1,\n  2\n]".
            if (c == ' ' && last == ',') {
                continue;
            }
            // Closing brackets dedent and break before they are written, so they line up with the
            // line of their opener.
            if (c == '}' || c == ']') {
                level--;
                newLine(sb, indent, level);
            }
            sb.append(c);
            if (c == '{' || c == '[') {
                level++;
                newLine(sb, indent, level);
            } else if (c == ',') {
                newLine(sb, indent, level);
            }
            last = c;
        }
        return sb.toString();
    }

    private static void newLine(StringBuilder sb, String indent, int level) {
        sb.append('\n');
        for (int i = 0; i < level; i++) {
            sb.append(indent);
        }
    }
}
