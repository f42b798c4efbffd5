package com.hw.videoprocessor;

/**
 * Wrapper class for the resources folder.
 * Access using R.<resourceType>.<name>.
 */
public final class R {

    /** Empty constructor
     */
    private R(){
    }

    /** Wrapper class for the strings folder.
     *  @see R
     */
    public static final class string {
        public static final int app_name = 2131689508;

        /** Empty constructor
         */
        private string(){
        }
    }
}
