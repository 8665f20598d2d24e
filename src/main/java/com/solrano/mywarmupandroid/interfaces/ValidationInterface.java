/*
 * Lets a validation component accept the listener that gets its field events.
 */
package com.solrano.mywarmupandroid.interfaces;

public interface ValidationInterface {

    void setValidationFieldListener(ValidationFieldListener validationFieldListener);
}
