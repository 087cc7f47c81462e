/*
 * Reads a text file from the app's assets folder into one string through a single shared instance,
 * which getInstance creates on first use. The instance keeps no state, so every getJson call
 * stands alone.
 */
package com.example.timeapp.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class GetJsonDataUtil {

    private static GetJsonDataUtil util = null;

    /**
     * Lazy singleton with no locking, like GetSelectorDrawableUtil.
     */
    public static GetJsonDataUtil getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (util == null) {
            util = new GetJsonDataUtil();
        }
        return util;
    }

    /**
     * Returns the whole text of an assets file, read as UTF-8.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so '\n' is put back after each line; the result
                // always ends in '\n', and a file "a\r\nb" comes back as "a\nb\n".
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // If the file is missing or unreadable, the error is printed and the text read so far
            // is returned, which is empty when opening failed.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
