/*
 * Collects an electricity or gas tariff during setup: a standard rate, plus an optional low rate
 * with a start and end time when the dual-rate toggle is on. onCreate reads the tariff, its type
 * and the currency from the arguments, and onCreateView wires the views, hints, labels and
 * validation rules. The next button validates every field, fills the tariff and hands it to the
 * setup callback. The skip menu item hands over null with only the tariff class. The toggle row
 * shows or hides the dual-rate fields, and their values are stored only while the toggle is on.
 */
package com.solrano.mywarmupandroid.fragments.setup;

import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.binaryfork.spanny.Spanny;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.enums.Currency4iE;
import com.solrano.mywarmupandroid.enums.InputTemplate;
import com.solrano.mywarmupandroid.fragments.base.SetupFragment;
import com.solrano.mywarmupandroid.model.ValidationRule;
import com.solrano.mywarmupandroid.model.tariff.ElectTariff;
import com.solrano.mywarmupandroid.model.tariff.GasTariff;
import com.solrano.mywarmupandroid.model.tariff.Tariff;
import com.solrano.mywarmupandroid.util.CommonMethods;
import com.solrano.mywarmupandroid.util.TimePickerDialogInitBuilder;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputContainer;
import com.solrano.mywarmupandroid.widgets.validation.ValidationInputField;
import com.solrano.mywarmupandroid.widgets.validation.ValidationTimeField;

import java.util.Calendar;

/**
 * Fragment that gathers electricity or gas tariff data from user
 */
public class TariffElectGasFragment extends SetupFragment implements View.OnClickListener
{
    /**
     * Both time pickers are built with this minute interval, so the dual-rate window is picked in
     * steps of 30 minutes.
     */
    private static final int MINUTE_INTERVAL_DUAL_TARIFF = 30;
    private ViewGroup mDualTariffsContainer;
    private SwitchCompat mDualToggle;
    private ValidationInputField mTariffCostStd;
    private ValidationInputField mTariffCostLow;
    private ValidationTimeField mTimeStart;
    private ValidationTimeField mTimeEnd;
    private ValidationInputContainer mValidationInputContainer;
    private Tariff mTariff;
    private boolean mIsElec;
    private Currency4iE mCurrency4IE;

    @Override
    public boolean shouldGoBack()
    {
        return true;
    }

    @Override
    protected String getInitialTitleTextForToolbar()
    {
        // Reads mIsElec, so it gives the gas title until onCreate has set the flag from the
        // arguments.
        return getString(mIsElec ? R.string.tariff_data_title_electricity : R.string.tariff_data_title_gas);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_skip, menu);
        final MenuItem item = menu.findItem(R.id.skip);

        // The skip item uses a custom action view, whose clicks do not go through normal menu
        // dispatch, so this listener forwards them to onOptionsItemSelected to reach skip().
        final View actionButton = item.getActionView();
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onOptionsItemSelected(item);
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Skip was clicked
        if (item.getItemId() == R.id.skip)
        {
            skip();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // May be null when no tariff was passed; the next button then creates a new tariff of the
        // matching type.
        mTariff = arguments.getParcelable("ARG_TARIFF_DATA");
        // Any type other than ELECT, including a missing one, puts the fragment in gas mode.
        mIsElec = arguments.getSerializable("ARG_TARIFF_TYPE") == Tariff.Type.ELECT;
        // May be null; setUpViews then falls back to the USD symbol for the unit labels.
        mCurrency4IE = (Currency4iE) arguments.getSerializable("ARG_TARIFF_CURRENCY_4IE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tariff_elect_gas, container, false);
        setUpViews(rootView);
        initProgressIndicator(rootView);
        return rootView;
    }

    @Override
    protected void onResumeBaseFragment()
    {
        super.onResumeBaseFragment();
        // Re-applies the dual container's visibility from the toggle on every resume, so the two
        // stay in step whenever the fragment returns.
        mDualTariffsContainer.setVisibility(mDualToggle.isChecked() ? View.VISIBLE : View.GONE);

        /* Animates layout changes */
        mValidationInputContainer.setLayoutTransition(CommonMethods.generateLayoutTransition(null));
    }

    private void setUpViews(View rootView)
    {
        mValidationInputContainer = rootView.findViewById(R.id.tariff_validation_input_container);
        mDualToggle = rootView.findViewById(R.id.tariff_dual_toggle);
        View dualToggleContainer = rootView.findViewById(R.id.tariff_dual_toggle_container);
        mDualTariffsContainer = rootView.findViewById(R.id.tariff_dual_container);
        mTariffCostStd = rootView.findViewById(R.id.tariff_cost_std);
        mTariffCostLow = rootView.findViewById(R.id.tariff_cost_low);
        mTimeStart = rootView.findViewById(R.id.tariff_time_start);
        mTimeEnd = rootView.findViewById(R.id.tariff_time_end);
        TextView heading = rootView.findViewById(R.id.tariff_heading);
        TextView dualTitle = rootView.findViewById(R.id.tariff_dual_title);
        Button button = rootView.findViewById(R.id.tariff_btn);
        TextView costStdLabel = rootView.findViewById(R.id.tariff_cost_std_label);
        TextView costLowLabel = rootView.findViewById(R.id.tariff_cost_low_label);

        mValidationInputContainer.setScrollView((ScrollView) rootView.findViewById(R.id.tariff_scrollView));

        // A click anywhere on the toggle row goes to onClick, which flips the switch itself and
        // updates the container.
        dualToggleContainer.setOnClickListener(this);

        // The defaults are 23:00 for the start and 06:00 for the end, on today's calendar date, so
        // the default low-rate window runs overnight across midnight.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(Calendar.HOUR_OF_DAY, 23);
        calendarStart.set(Calendar.MINUTE, 0);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.HOUR_OF_DAY, 6);
        calendarEnd.set(Calendar.MINUTE, 0);

        // Each field gets its own built picker configuration with the 30-minute interval.
        mTimeStart.setDialogContent(getActivity(), calendarStart, new TimePickerDialogInitBuilder().setMinuteInterval(MINUTE_INTERVAL_DUAL_TARIFF).build());
        mTimeEnd.setDialogContent(getActivity(), calendarEnd, new TimePickerDialogInitBuilder().setMinuteInterval(MINUTE_INTERVAL_DUAL_TARIFF).build());

        heading.setText(mIsElec ? R.string.tariff_data_heading_electricity : R.string.tariff_data_heading_gas);

        // Title and subtitle share one TextView on two lines, with the subtitle drawn at 0.8 of
        // the normal text size.
        dualTitle.setText(new Spanny().append(getString(R.string.tariff_data_dualrate_title)).append("\n").append(getString(R.string.tariff_data_dualrate_subtitle), new RelativeSizeSpan(0.8f)));

        button.setText(getNextBtnText(0));
        button.setOnClickListener(this);

        // Both cost labels end in " (symbol/kWh)", using the argument's currency symbol or the USD
        // symbol when none was given.
        final String currencySymbol = (mCurrency4IE != null ? mCurrency4IE.getCurrencySymbol() : Currency4iE.USD.getCurrencySymbol());
        final String unitSymbol = " (" + currencySymbol + "/kWh)";

        costStdLabel.setText(getString(R.string.tariff_data_standard_rate) + unitSymbol);
        costLowLabel.setText(getString(R.string.tariff_data_low_rate) + unitSymbol);

        setInputFields();
        setValidationRules();
    }

    private void setInputFields()
    {
        // Both cost fields show the cost formatter's rendering of zero as their hint.
        final String costHint = CommonMethods.formatCost(getContext(), "0", false);

        mTariffCostStd.getInputField().setHint(costHint);
        mTariffCostLow.getInputField().setHint(costHint);

        mTimeStart.getInputField().setHint("00:00");
        mTimeEnd.getInputField().setHint("00:00");

        mTariffCostStd.getInputField().setInputTemplate(InputTemplate.TARIFF_COST);
        mTariffCostLow.getInputField().setInputTemplate(InputTemplate.TARIFF_COST);
    }

    private void setValidationRules()
    {
        // The time fields get only the mandatory check, with the shared required-field message.
        ValidationRule ruleRequired = new ValidationRule(null, null, null, true);
        ruleRequired.setIsMandatory(getString(R.string.validation_required_field));

        // Accepts 1 to 6 digits, optionally followed by one dot or comma and up to 10 more digits.
        // For example, "0.145", "12,5" and "3." pass, while "1234567" and ".5" fail.
        ValidationRule ruleInput = new ValidationRule(null,
                                                      new String[]{"^\\d{1,6}+([\\.,]{1}\\d{0,10})?$"},
                                                      new String[]{getString(R.string.validation_tariff_data_rate_invalid)},
                                                      false);
        ruleInput.setIsMandatory(getString(R.string.validation_required_field));

        // The same rule object is shared by both cost fields.
        mTariffCostStd.setValidationRule(ruleInput);
        mTariffCostLow.setValidationRule(ruleInput);

        mTimeStart.setValidationRule(ruleRequired);
        mTimeEnd.setValidationRule(ruleRequired);
    }

    private void skip()
    {
        // Skip still passes the tariff class, with a null tariff, so the callback knows which type
        // was skipped.
        Class<? extends Tariff> tariffClass = mIsElec ? ElectTariff.class : GasTariff.class;
        mSetupCallback.goToNextView(null, tariffClass);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tariff_btn:
                // -1 means no field failed validation
                if (mValidationInputContainer.validateAll(true) == -1)
                {
                    // A passed-in tariff is updated in place; otherwise a new one is created here.
                    if (mTariff == null)
                    {
                        mTariff = mIsElec ? new ElectTariff() : new GasTariff();
                    }

                    boolean useDualTariff = mDualToggle.isChecked();

                    mTariff.setTariffStd(mTariffCostStd.getText());
                    // With the toggle off, the low rate and both times are set to null, clearing
                    // any values a passed-in tariff held, even if the hidden fields still contain
                    // input.
                    mTariff.setTariffLow(useDualTariff ? mTariffCostLow.getText() : null);
                    mTariff.setStart(useDualTariff ? mTimeStart.getSelectedTime() : null);
                    mTariff.setEnd(useDualTariff ? mTimeEnd.getSelectedTime() : null);

                    // The cast relies on mTariff's concrete type matching mIsElec, which holds for
                    // a tariff created above and assumes a passed-in one matches the type
                    // argument.
                    if (mIsElec)
                    {
                        mSetupCallback.goToNextView((ElectTariff) mTariff, ElectTariff.class);
                    } else
                    {
                        mSetupCallback.goToNextView((GasTariff) mTariff, GasTariff.class);
                    }
                }
                break;

            case R.id.tariff_dual_toggle_container:
                // The switch is flipped in code, then the container is shown or hidden to match
                // its new state.
                mDualToggle.toggle();
                mDualTariffsContainer.setVisibility(mDualToggle.isChecked() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
