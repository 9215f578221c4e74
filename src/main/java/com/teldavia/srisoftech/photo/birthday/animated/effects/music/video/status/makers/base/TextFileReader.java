/*
 * Reads a text file into one string, joining its lines with no separator, so lines "ab" and "cd"
 * give "abcd". Any failure, such as a missing file, returns an empty string instead of throwing.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class TextFileReader {

    public static String readFileText(String textFilePath) {
        try {
            FileInputStream fIn = new FileInputStream(new File(textFilePath));
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            StringBuilder aDataRow = new StringBuilder();
            String aBuffer;
            while ((aBuffer = myReader.readLine()) != null) {
                aDataRow.append(aBuffer);
            }
            fIn.close();
            return aDataRow.toString();
        } catch (Throwable exception) {
            return "";
        }
    }
}
