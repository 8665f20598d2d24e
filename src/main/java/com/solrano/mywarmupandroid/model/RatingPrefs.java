/*
 * Plain mutable holder for three values tied to a rating dialog: a version string, a long time
 * value and whether the dialog has been displayed. Each field has a matching getter and setter,
 * with no logic beyond assignment.
 */
package com.solrano.mywarmupandroid.model;

public class RatingPrefs {
    private String mVersion;
    private long mTime;
    private boolean mDialogDisplayed;

    public RatingPrefs(final String version, final long time, final boolean dialogDisplayed) {
        mVersion = version;
        mTime = time;
        mDialogDisplayed = dialogDisplayed;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(final String version) {
        mVersion = version;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(final long time) {
        mTime = time;
    }

    public boolean isDialogDisplayed() {
        return mDialogDisplayed;
    }

    public void setDialogDisplayed(final boolean dialogDisplayed) {
        mDialogDisplayed = dialogDisplayed;
    }
}
