/*
 * Carries one String through a view's saved instance state next to the view's own state: a view
 * wraps its super state, sets the string, and Android rebuilds the object through CREATOR on
 * restore.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Super state goes first and the String second, both when writing and when reading.
 */
public class SavedState extends View.BaseSavedState {

    /**
     * Null until setStateToSave is called; a null string is written and read back as null.
     */
    private String stateToSave;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel parcel) {
        super(parcel);
        stateToSave = parcel.readString();
    }


    @Override
    public void writeToParcel(Parcel out, int i) {
        super.writeToParcel(out, i);
        out.writeString(stateToSave);
    }

    /**
     * Rebuilds saved states from a parcel through the private Parcel constructor.
     */
    public static final Creator<SavedState> CREATOR
            = new Creator<SavedState>() {
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    public void setStateToSave(String stateToSave) {
        this.stateToSave = stateToSave;
    }

    public String getStateToSave() {
        return stateToSave;
    }

}
