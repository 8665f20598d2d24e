/*
 * View saved-state wrapper that carries a Calendar along with the parent view's state, so a custom
 * view can save and later restore that Calendar. The Calendar is null until setStateToSave is
 * called.
 */
package com.solrano.mywarmupandroid.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Calendar;

public class SavedStateCalendar extends View.BaseSavedState {

    private Calendar stateToSave;

    public SavedStateCalendar(Parcelable superState) {
        super(superState);
    }

    private SavedStateCalendar(Parcel parcel) {
        super(parcel);
        // Must follow super(parcel), because writeToParcel writes the superclass state first and
        // the Calendar after it.
        stateToSave = (Calendar) parcel.readSerializable();
    }


    @Override
    public void writeToParcel(Parcel out, int i) {
        super.writeToParcel(out, i);
        out.writeSerializable(stateToSave);
    }

    public static final Creator<SavedStateCalendar> CREATOR
            = new Creator<SavedStateCalendar>() {
        public SavedStateCalendar createFromParcel(Parcel in) {
            return new SavedStateCalendar(in);
        }

        public SavedStateCalendar[] newArray(int size) {
            return new SavedStateCalendar[size];
        }
    };

    public void setStateToSave(Calendar stateToSave) {
        this.stateToSave = stateToSave;
    }

    public Calendar getStateToSave() {
        return stateToSave;
    }

}
