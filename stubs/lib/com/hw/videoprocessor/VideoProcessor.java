// Stand-in for VideoProcessor (hw): com.hw.videoprocessor.VideoProcessor (only the members the
// app calls). There is no video codec here: processing writes a copy of the input.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    /** Re-encodes input into output; here the output is a copy of the input and the bitrate is not applied. */
    public static class Processor {

        private String input;
        private String output;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public void process() throws IOException {
            File target = new File(output);
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
