// Stand-in for PictureSelector 2.x (luck): com.luck.picture.lib.config.PictureConfig (only the
// members the app calls).
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** selectionMode: several files (1 is a single file). */
    public static final int MULTIPLE = 2;
    /** compressMode: the platform's own JPEG encoder. */
    public static final int SYSTEM_COMPRESS_MODE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
