/*
 * Holds four backup timing settings in memory and writes them to preferences only when save is
 * called; it never reads them back. The injected constructor starts every value at -1, and the
 * other constructor chains to it and then overrides all four. Equality and hashing use only the
 * four ints, so instances backed by different preference stores can still be equal.
 */
package com.bridato.syncdrive.android.model.util.timer;

import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;

public class BackupTimingPreferences {

    private int dontStartSecs;
    private PreferencesEndPoint preferences;
    private int repeatIntervalSecs;
    private int nightlyWindowStart;
    private int nightlyWindowEnd;

    @Inject
    public BackupTimingPreferences(final PreferencesEndPoint preferences) {
        // -1 marks a value as unset, and save writes it through as it is.
        dontStartSecs = -1;
        repeatIntervalSecs = -1;
        nightlyWindowStart = -1;
        nightlyWindowEnd = -1;
        this.preferences = preferences;
    }

    /**
     * The values are assigned after this(preferences) has set the -1 defaults, so all four given
     * values take effect.
     */
    public BackupTimingPreferences(final int dontStartSecs, final int repeatIntervalSecs,
                                   final int nightlyWindowStart, final int nightlyWindowEnd, final PreferencesEndPoint preferences) {
        this(preferences);
        this.dontStartSecs = dontStartSecs;
        this.repeatIntervalSecs = repeatIntervalSecs;
        this.nightlyWindowStart = nightlyWindowStart;
        this.nightlyWindowEnd = nightlyWindowEnd;
    }

    public final void save() {
        // Writes all four current values, including any still left at -1.
        preferences.putInt("last_bck_dont_start_secs", dontStartSecs);
        preferences.putInt("last_bck_repeat_interval_secs", repeatIntervalSecs);
        preferences.putInt("last_nightly_bck_window_start", nightlyWindowStart);
        preferences.putInt("last_nightly_bck_window_end", nightlyWindowEnd);
    }

    public final int getDontStartSecs() {
        return dontStartSecs;
    }

    public final void setDontStartSecs(final int dontStartSecs) {
        this.dontStartSecs = dontStartSecs;
    }

    public final int getRepeatIntervalSecs() {
        return repeatIntervalSecs;
    }

    public final void setRepeatIntervalSecs(final int repeatIntervalSecs) {
        this.repeatIntervalSecs = repeatIntervalSecs;
    }

    public final int getNightlyWindowStart() {
        return nightlyWindowStart;
    }

    public final void setNightlyWindowStart(final int nightlyWindowStart) {
        this.nightlyWindowStart = nightlyWindowStart;
    }

    public final int getNightlyWindowEnd() {
        return nightlyWindowEnd;
    }

    public final void setNightlyWindowEnd(final int nightlyWindowEnd) {
        this.nightlyWindowEnd = nightlyWindowEnd;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final BackupTimingPreferences that = (BackupTimingPreferences) o;

        if (dontStartSecs != that.dontStartSecs) {
            return false;
        }
        if (repeatIntervalSecs != that.repeatIntervalSecs) {
            return false;
        }
        if (nightlyWindowStart != that.nightlyWindowStart) {
            return false;
        }
        if (nightlyWindowEnd != that.nightlyWindowEnd) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the four ints in field order with the usual multiplier of 31. Example: when all
        // four are -1, the steps give -1, -32, -993 and then -30784.
        int result = dontStartSecs;
        result = 31 * result + repeatIntervalSecs;
        result = 31 * result + nightlyWindowStart;
        result = 31 * result + nightlyWindowEnd;
        return result;
    }
}
