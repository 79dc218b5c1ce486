package com.quavavel.blueberry.bean;

/**
 * Answer of the upgrade check; newVersionInfo describes the newer version when there is one.
 */
public class VersionInfo {

    private boolean hasNewVersion;
    private NewVersionInfo newVersionInfo;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public NewVersionInfo getNewVersionInfo() {
        return newVersionInfo;
    }

    /**
     * forceUpgrade "1" means the upgrade cannot be put off.
     */
    public static class NewVersionInfo {

        private String title;
        private String content;
        private String forceUpgrade;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getForceUpgrade() {
            return forceUpgrade == null ? "" : forceUpgrade;
        }
    }
}
