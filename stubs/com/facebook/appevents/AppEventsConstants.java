/*
 * Stand-in for Facebook app events' names, a measurement service that is not rebuilt here.
 */
package com.facebook.appevents;

public final class AppEventsConstants {

    public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
    public static final String EVENT_PARAM_LEVEL = "fb_level";

    private AppEventsConstants() {
    }
}
