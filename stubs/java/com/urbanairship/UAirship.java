package com.urbanairship;

/**
 * Stand-in for the Airship push SDK, which no registry here serves: only the members the app
 * calls. No push server registers this device, so there is never a channel id.
 */
public class UAirship {

    private static final UAirship shared = new UAirship();

    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public static class PushManager {

        private boolean userNotificationsEnabled;

        public void setUserNotificationsEnabled(boolean enabled) {
            userNotificationsEnabled = enabled;
        }

        public boolean getUserNotificationsEnabled() {
            return userNotificationsEnabled;
        }

        public String getChannelId() {
            return null;
        }
    }
}
