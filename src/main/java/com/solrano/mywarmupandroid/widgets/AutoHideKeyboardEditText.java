/*
 * An EditText that stays on one line, drops emoji through an extra input filter, and hides the
 * soft keyboard whenever it gives up focus. Focus is cleared on the IME Done action, on release of
 * the back key, when the window goes GONE and on detach. In init it registers itself as its own
 * editor-action and focus listener, and it forwards focus and editor actions to a
 * ValidationFieldListener when its parent is a validation field. XML attributes choose a typeface
 * id and an InputTemplate, which setInputTemplate turns into an input type plus extra filters. Key
 * presses reach OnKeyPressedListener in two ways: through onKeyDown when a hardware keyboard is
 * configured, and through a wrapped InputConnection for key events sent by the soft keyboard.
 */
package com.solrano.mywarmupandroid.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.interfaces.OnKeyPressedListener;
import com.solrano.mywarmupandroid.interfaces.ValidationFieldListener;
import com.solrano.mywarmupandroid.interfaces.ValidationInterface;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.DecimalKeyListener;
import com.solrano.mywarmupandroid.util.helpers.TypefaceHelper;
import com.solrano.mywarmupandroid.util.inputfilters.DecimalLocalizedFilter;
import com.solrano.mywarmupandroid.util.inputfilters.EmojiExcludeFilter;
import com.solrano.mywarmupandroid.util.inputfilters.HexNumberFilter;
import com.solrano.mywarmupandroid.util.inputfilters.MaxValueFilter;
import com.solrano.mywarmupandroid.util.inputfilters.PersonNameInputFilter;
import com.solrano.mywarmupandroid.util.inputfilters.RoomNameInputFilter;
import com.solrano.mywarmupandroid.widgets.validation.BaseValidationField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;

import java.util.ArrayList;
import java.util.Arrays;

public class AutoHideKeyboardEditText extends AppCompatEditText implements TextView.OnEditorActionListener, View.OnFocusChangeListener, ValidationInterface {

    private static final String TAG = AutoHideKeyboardEditText.class.getSimpleName();
    /**
     * Controls suggestions and context-menu actions. It starts true, and only disablePaste changes
     * it; nothing here sets it back to true.
     */
    private boolean mAllowPaste = true;
    private ValidationFieldListener mValidationFieldListener;
    /**
     * Set by init from the typeface attribute, falling back to 2, so that the PASSWORD, HEX_NUMBER
     * and ALPHANUMERIC_ONLY templates can re-apply the same typeface after setInputType changes
     * it; when the view is built without attributes it stays 0.
     */
    private int mTypefaceToUseId;
    //This is to be instantiated by the implementation that uses this widget (ie. the Activity), so once
    // the widget deems fit to intercept the desired key event, it has a way to get some result out of the call
    private OnKeyPressedListener mOnKeyPressedListener;

    public AutoHideKeyboardEditText(Context context) {
        super(context);
        // With null attributes init skips the styled-attribute block, so this constructor applies
        // no custom typeface and no template.
        init(null);
    }

    public AutoHideKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AutoHideKeyboardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ValidationFieldListener getValidationFieldListener() {
        return mValidationFieldListener;
    }

    /**
     * Sets the interface between this single part of the input field view AND the input field view.
     * Also sets the interface for a single input editText view AND its parent validation field view
     *
     * @param validationFieldListener the validationFieldListener to set
     */
    @Override
    public void setValidationFieldListener(ValidationFieldListener validationFieldListener) {
        mValidationFieldListener = validationFieldListener;
    }

    public void disablePaste() {
        // Three things are switched off together: suggestions through isSuggestionsEnabled,
        // context-menu actions through onTextContextMenuItem, and the long press that opens the
        // selection menu.
        mAllowPaste = false;
        setLongClickable(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // True when the parent validation field reports that it handled the action; it stays false
        // when there is no such parent or no listener.
        boolean callSuperAction = false;
        if (v.getParent() instanceof ValidationInputField && mValidationFieldListener != null) {
            callSuperAction = mValidationFieldListener.onChildEditorAction((ValidationInputField) v.getParent(), actionId);
        }

        //Check if the action wasn't handled on parent and make it call the default action
        //(If we return true no keyboard action will be attached to our input fields)
        if (actionId == EditorInfo.IME_ACTION_DONE && !callSuperAction) {
            clearFocus();
            return true;
        }

        //If not done then return false to allow normal operation for all soft keyboard.
        return callSuperAction;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs before the IME consumes the key. Only the back key's UP event is
        // consumed here; its DOWN event returns false and passes through unchanged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            return true;
        }

        return false;
    }

    @Override
    public void clearFocus() {
        // Every path that drops focus (Done, back, GONE, detach) goes through this override, so
        // the keyboard is always hidden right after focus is released.
        super.clearFocus();
        CommonMethods.hideKeyboard(getContext(), this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE triggers this; INVISIBLE leaves focus and the keyboard as they are.
        if (visibility == GONE) {
            clearFocus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearFocus();
    }

    @Override
    public void onFocusChange(View focusedView, boolean hasFocus) {
        // The parent is told only when focus is gained; losing focus is not reported.
        if (mValidationFieldListener != null && focusedView.getParent() instanceof BaseValidationField) {
            if (hasFocus) {
                mValidationFieldListener.onChildHasFocus((BaseValidationField) focusedView.getParent());
            }
        }

        if (hasFocus) { //Show keyboard
            // The keyboard is shown on focus whether or not a validation listener is set.
            CommonMethods.showSoftKeyboard(getContext(), this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Call this attached listener when physical keyboard is detected
        int currOrientation = getResources().getConfiguration().keyboard;
        // This tests the configuration's keyboard type and not the screen orientation: any value
        // other than KEYBOARD_NOKEYS, including undefined, notifies the listener.
        if (currOrientation != Configuration.KEYBOARD_NOKEYS) {
            if (mOnKeyPressedListener != null) {
                mOnKeyPressedListener.onKeyPressed(event);
            }
        }
        // The listener only observes the key; super still runs, so the key keeps editing the text.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Suggestions follow the same switch as paste, so disablePaste turns both off.
        return mAllowPaste;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        //Context menu actions are ignored while paste is disabled
        return mAllowPaste && super.onTextContextMenuItem(id);
    }

    private void init(AttributeSet attrs) {
        // Views keep a single listener of each kind, so a caller that sets its own
        // OnEditorActionListener or OnFocusChangeListener replaces these, and with them the
        // keyboard handling.
        setOnEditorActionListener(this);
        setOnFocusChangeListener(this);
        ArrayList<InputFilter> filtersList = new ArrayList<>();
        // Filters already set, for example from an XML maxLength, are copied first so the emoji
        // filter is added to them instead of replacing them.
        filtersList.addAll(Arrays.asList(getFilters()));
        filtersList.add(new EmojiExcludeFilter());
        setFilters(filtersList.toArray(new InputFilter[filtersList.size()]));
        setSingleLine();
        setMaxLines(1);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AutoHideKeyboardEditText);
            // Index 0 is the first attribute declared in this widget's styleable; -1 means it is
            // absent.
            int typefaceToUseId = ta.getInt(0, -1);
            if (typefaceToUseId == -1) {
                typefaceToUseId = 2;
            }

            Typeface tf = TypefaceHelper.get(getContext(), typefaceToUseId);
            // TypefaceHelper may return null; in that case the default typeface is kept.
            if (tf != null) {
                setTypeface(tf);
            }

            mTypefaceToUseId = typefaceToUseId;

            //Get input template if it has been defined
            InputTemplate inputTemplate = InputTemplate.getTemplateFromId(ta.getInt(1, -1));
            // setInputTemplate does nothing when given null. When it runs, its filters are
            // appended after the emoji filter that was added above.
            setInputTemplate(inputTemplate);
            ta.recycle();
        }
    }

    /**
     * Configures this {@link AutoHideKeyboardEditText} input field according to the given {@link InputTemplate}
     *
     * @param inputTemplate input template to apply
     */
    public void setInputTemplate(InputTemplate inputTemplate) {
        // Filters are appended to the current ones, so each further call stacks another set; with
        // two LengthFilters the smaller limit applies.
        if (inputTemplate != null) {
            ArrayList<InputFilter> filtersList = new ArrayList<>();
            filtersList.addAll(Arrays.asList(getFilters()));
            // POSTCODE sets no input type and keeps the current one, while TARIFF_COST gets its
            // input type from the key listener it installs.
            switch (inputTemplate) {
                case EMAIL:
                    //Set input type
                    setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                    //Set max input length
                    filtersList.add(new InputFilter.LengthFilter(75));
                    break;
                case DEVICE_NAME:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    filtersList.add(new InputFilter.LengthFilter(32));
                    break;
                case ROOM_NAME:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    filtersList.add(new InputFilter.LengthFilter(64));
                    filtersList.add(new RoomNameInputFilter());
                    break;
                case LOCATION_NAME:
                case TOWN:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    filtersList.add(new InputFilter.LengthFilter(64));
                    break;
                case PASSWORD:
                    setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    filtersList.add(new InputFilter.LengthFilter(30));
                    Typeface tf = TypefaceHelper.get(getContext(), mTypefaceToUseId);
                    // Setting a password input type makes TextView switch to a monospace typeface,
                    // so the chosen typeface is applied again here.
                    setTypeface(tf);
                    break;
                case TARIFF_COST:
                    DecimalKeyListener dl = new DecimalKeyListener();
                    setKeyListener(dl);
                    filtersList.add(new DecimalLocalizedFilter());
                    break;
                case POSTCODE:
                    //Forces all caps
                    filtersList.add(new InputFilter.AllCaps());
                    break;
                case PERSON_NAME:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    filtersList.add(new InputFilter.LengthFilter(64));
                    filtersList.add(new PersonNameInputFilter());
                    break;
                case POSTAL_ADDRESS:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                    filtersList.add(new InputFilter.LengthFilter(64));
                    break;
                case SYSTEM_POWER:
                    setInputType(InputType.TYPE_CLASS_NUMBER);
                    filtersList.add(new MaxValueFilter(40000));
                    break;
                case HEX_NUMBER:
                    setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
                    // TextView applies filters in array order, so AllCaps upper-cases the text
                    // before HexNumberFilter checks it.
                    filtersList.add(new InputFilter.AllCaps());
                    filtersList.add(new HexNumberFilter());
                    // A visible password input type switches to monospace, as in ALPHANUMERIC_ONLY.
                    tf = TypefaceHelper.get(getContext(), mTypefaceToUseId);
                    setTypeface(tf);
                    break;
                case ALPHANUMERIC_ONLY:
                    setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    //TODO Setup allowed characters to accept only alphanumeric values
                    filtersList.add(new InputFilter.LengthFilter(30));
                    tf = TypefaceHelper.get(getContext(), mTypefaceToUseId);
                    setTypeface(tf);
                    break;
                default:
                    break;
            }
            // The filter array is replaced only once, after the switch has added every filter for
            // the template.
            setFilters(filtersList.toArray(new InputFilter[filtersList.size()]));
        }
    }

    public void setOnKeyPressedListener(OnKeyPressedListener listener) {
        this.mOnKeyPressedListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The platform may return null here, for example when the view takes no input; null is
        // passed on rather than wrapped.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        return new ProxyConnectionWrapper(connection, true);
    }

    /**
     * Wraps the IME connection so that key events and single-character deletes sent by the soft
     * keyboard also reach mOnKeyPressedListener.
     */
    private class ProxyConnectionWrapper extends InputConnectionWrapper {
        public ProxyConnectionWrapper(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only DOWN events go to the listener, so each key press is reported once, not once
            // for DOWN and again for UP.
            if (event.getAction() == KeyEvent.ACTION_DOWN && mOnKeyPressedListener != null) {
                mOnKeyPressedListener.onKeyPressed(event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) is treated as a backspace key press
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            // Any other delete, such as (2, 0) or (0, 1), passes through unchanged and is not
            // reported to the listener.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
