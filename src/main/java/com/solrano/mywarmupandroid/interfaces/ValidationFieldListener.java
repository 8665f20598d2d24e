/*
 * Notified when a validation field gains focus or fires an editor action; the editor-action
 * callback returns a boolean result.
 */
package com.solrano.mywarmupandroid.interfaces;

import com.solrano.mywarmupandroid.widgets.validation.BaseValidationField;

public interface ValidationFieldListener {

    void onChildHasFocus(BaseValidationField fieldWithFocus);

    boolean onChildEditorAction(BaseValidationField fieldWithEditorAction, int action);
}
