package com.tormevex.resources;

/**
 * Convenience definitions for resources.
 * 
 */
public final class ResourceIds {

    /**
     * Convenience definitions for Dimens
     */
    public static final class Dimens {
        /**
         * These are compile-time constants, so code built against them keeps the inlined number
         * until it is rebuilt.
         */
        public static final int activity_horizontal_margin = 2131099648;

        public static final int activity_vertical_margin = 2131099649;
    }

    /**
     * Convenience definitions for Strings
     */
    public static final class Strings {
        public static final int action_settings = 2131165186;

        public static final int app_name = 2131165184;

        public static final int hello_world = 2131165185;
    }

}
