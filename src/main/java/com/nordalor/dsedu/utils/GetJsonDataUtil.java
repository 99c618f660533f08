/*
 * Reads a text file from the app's assets through a buffered reader and returns its whole content
 * as one string; line breaks are dropped and read errors are printed rather than thrown.
 */
package com.nordalor.dsedu.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
     * On an IOException, such as a missing asset, the stack trace is printed and the text read so
     * far is returned. A file that cannot be opened therefore yields an empty string instead of an
     * exception.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assetManager = context.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so a multi-line file comes back as its lines
                // joined with nothing between them.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
