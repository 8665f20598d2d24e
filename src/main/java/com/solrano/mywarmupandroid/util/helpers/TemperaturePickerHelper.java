package com.solrano.mywarmupandroid.util.helpers;

import com.solrano.mywarmupandroid.model.Temperature;

import java.util.ArrayList;

public class TemperaturePickerHelper {

    private static final int INCREMENT_FOR_CELSIUS = 5;
    private static final int INCREMENT_FOR_FAHRENHEIT = 1;
    public static final int DEFAULT_TEMP_OVERRIDE = 160;


    /**
     * Generate temperature values for number picker in Celsius
     */
    public static ArrayList<Temperature> generateCelsiusValues(Temperature minValue, Temperature maxValue, boolean manageOffModeShowing) {
        ArrayList<Temperature> values = new ArrayList<>();

        int minValueInt = minValue.getServerTemp();
        int maxValueInt = maxValue.getServerTemp();
        
        //add each value between minValueInt and maxValueInt, incrementing by 5
        for (int i = minValueInt; i <= maxValueInt; i += INCREMENT_FOR_CELSIUS) {
            Temperature temp = new Temperature(i, Temperature.Type.SERVER);
            values.add(temp);
        }

        manageOff(manageOffModeShowing, values);

        return values;
    }

    /**
     * Generate temperature values for number picker in Fahrenheit
     */
    public static ArrayList<Temperature> generateFahrenheitValues(Temperature minValue, Temperature maxValue, boolean manageOffModeShowing) {
        ArrayList<Temperature> values = new ArrayList<>();

        int minValueInt = minValue.getFahrenheit();
        int maxValueInt = maxValue.getFahrenheit();

        //add each value between minValueInt and maxValueInt, incrementing by 1
        for (int i = minValueInt; i <= maxValueInt; i += INCREMENT_FOR_FAHRENHEIT) {
            Temperature temp = new Temperature(i, Temperature.Type.FAHRENHEIT);
            values.add(temp);
        }

        manageOff(manageOffModeShowing, values);

        return values;
    }

    /**
     * Puts server temperature 0 first unless the list already starts with it. The list must not be
     * empty, or values.get(0) throws IndexOutOfBoundsException.
     */
    private static void manageOff(boolean isManageOffModeShowing, ArrayList<Temperature> values) {
        if (!isManageOffModeShowing) {
            return;
        }

        Temperature firstTemperature = values.get(0);
        Temperature manageOffTemperature = new Temperature(0, Temperature.Type.SERVER);
        if (firstTemperature.compareTo(manageOffTemperature) != 0) {
            values.add(0, manageOffTemperature);
        }
    }

    /**
     * Generate a string array of temperatures to be used for display to the user by a NumberPicker
     * @param temperatures temperatures to extract display strings from
     * @return String array of all the passed in array string representations
     */
    public static String[] generateDisplayArray(ArrayList<Temperature> temperatures, boolean includeManageOff, boolean areTemperaturesCelsius) {
        String[] temperaturesAsStringArray = new String[temperatures.size()];

        //loop through each temperature in the array, mapping it to a string to be displayed
        for (int i = 0; i < temperatures.size(); i++) {
            temperaturesAsStringArray[i] = temperatures.get(i).getDisplay(includeManageOff, areTemperaturesCelsius);
        }

        return temperaturesAsStringArray;
    }

    /**
     * Rounds to the nearest multiple of 5 in server units. Since remain is an int, 1 and 2 round
     * down and 3 and 4 round up: 162 gives 160 and 163 gives 165. For negatives remain is never
     * positive, so the value moves toward zero (-3 gives 0). When no rounding is needed, the same
     * instance is returned.
     */
    public static Temperature roundTemperature(Temperature temperature) {
        int serverTemperature = temperature.getServerTemp();
        int remain = serverTemperature % 5;
        if (remain != 0) {
            Temperature temp;
            if (remain < 2.5)
            {
                serverTemperature = serverTemperature - remain;
            }
            else
            {
                serverTemperature += 5-remain; // round up
            }
            temp = new Temperature(serverTemperature, Temperature.Type.SERVER);
            temperature = temp;
        }
        return temperature;
    }

}
