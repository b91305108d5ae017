/*
 * Reads an input stream to its end and returns all of its bytes, closing the stream in the
 * process.
 */
package com.sg.melvono.fish.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTool {

    /**
     * 从流中读取数据
     * 
     * @param inStream
     * @return 读取的数据，出错时为null
     */
    public static byte[] readInputStream(InputStream inStream) {
        ByteArrayOutputStream outStream = null;
        byte[] data = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies data in chunks of up to 1024 bytes until read returns -1. For example, a
            // 2500-byte stream may arrive as reads of 1024, 1024 and 452 bytes.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            // An empty stream yields an empty array, not null.
            data = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed here whether or not reading succeeded.
            try {
                if (outStream != null)
                    outStream.close();
                if (inStream != null)
                    inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
