/*
 * Static helpers for the app's screens: showing and hiding the keyboard, converting between dp and
 * pixels, rendering drawables into bitmaps and text spans, formatting energy, cost and temperature
 * values, building country and time values, and starting the setup, login and web-page screens.
 * Drawable insertion runs from insertDrawableInString through getBitmapFromDrawable to
 * calculateRatio, with DEFAULT_DRAWABLE_SIZE meaning "keep the natural size". formatEnergy and
 * formatCost both parse through getDoubleFromString, so unparsable text is formatted as 0. User
 * settings such as the device id, currency and temperature unit come from SharedPrefsHelper, which
 * logout wipes.
 */
package com.solrano.mywarmupandroid.util;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.binaryfork.spanny.Spanny;
import com.solrano.mywarmupandroid.R;
import com.solrano.mywarmupandroid.activities.LoginActivity;
import com.solrano.mywarmupandroid.activities.SetupActivity;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.fragments.dialogs.InfoDialogFragment;
import com.solrano.mywarmupandroid.model.SingleChoiceAdapterItem;
import com.solrano.mywarmupandroid.model.Temperature;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;
import com.solrano.mywarmupandroid.util.setupmanager.Initializer;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CommonMethods {

    /**
     * Sentinel size meaning "do not scale": getBitmapFromDrawable skips calculateRatio for it, and
     * insertDrawableInString skips scaling for it and for any other value that is not positive.
     */
    public static final int DEFAULT_DRAWABLE_SIZE = -1;

    private static final String TAG = CommonMethods.class.getSimpleName();

    /**
     * The private constructor means the class cannot be instantiated; every member is static.
     */
    private CommonMethods() {
        // Empty constructor to prevent instantiation
    }

    /**
     * Default method to show keyboard
     *
     * @param context Application context
     * @param view Focused view to push the keyboard
     */
    public static void showSoftKeyboard(final Context context, final View view) {
        // The keyboard is requested only if the view actually took focus, because the input method
        // attaches to the focused view.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Default method to hide keyboard
     *
     * @param context Application context
     * @param view Focused view with keyboard
     */
    public static void hideKeyboard(final Context context, final View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of any view in the window is enough; HIDE_NOT_ALWAYS keeps a keyboard
        // open that the user explicitly forced open.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void openWebPage(final Context context, final String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Without a matching activity, startActivity would throw ActivityNotFoundException, so the
        // URL is silently ignored instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Uses the display density and truncates rather than rounds, e.g. at density 1.5, 5 dip gives
     * 7.5 and returns 7.
     */
    public static int convertDipToPixels(final Context context, final int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Uses the application's densityDpi relative to the 160 dpi baseline and rounds, e.g. at 480
     * dpi, 10 dp becomes 10 * 3 = 30 px.
     */
    public static int convertDpToPixels(final int dp) {
        return Math.round(
                dp * (CoreApplication.getInstance().getResources().getDisplayMetrics().densityDpi
                        / 160.0f));
    }

    /**
     * Inverse of convertDpToPixels with rounding, e.g. at 480 dpi, 45 px becomes 15 dp.
     */
    public static int convertPixelsToDp(final float px) {
        return Math.round(
                px / (CoreApplication.getInstance().getResources().getDisplayMetrics().densityDpi
                        / 160.0f));
    }

    public static boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) CoreApplication.getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as enabled if either the GPS or the network provider is on.
        return gpsEnabled || networkEnabled;
    }

    public static Point getScreenDimensions(final Context context) {
        Display display;
        // An Activity can reach its own WindowManager; any other context falls back to the
        // WINDOW_SERVICE system service.
        if (context instanceof Activity) {
            display = ((Activity) context).getWindowManager().getDefaultDisplay();
        } else {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }
        Point size = new Point();
        // Display.getSize fills in the size available to the app in pixels, which may be smaller
        // than the physical screen.
        display.getSize(size);
        return size;
    }

    public static String getDeviceId(Context context) {
        String deviceId = SharedPrefsHelper.getDeviceId(context);
        // The id is worked out only when SharedPrefsHelper.getDeviceId returns null; otherwise the
        // stored value is returned unchanged.
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID is parsed as hexadecimal and re-printed zero-padded to at least 16 hex
            // digits, e.g. "1a2b" becomes "0000000000001a2b".
            deviceId = String.format("%016x", new BigInteger(androidId, 16));
            SharedPrefsHelper.storeApplicationId(context, deviceId);
        }
        return deviceId;
    }

    public static LayoutTransition generateLayoutTransition(LayoutTransition.TransitionListener listener) {
        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING animations are off by default in LayoutTransition; enabling them also animates
        // layout changes not caused by adding or removing children.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        // With no start delay, siblings start moving as soon as a child begins disappearing, and
        // the 200 ms duration below applies to every transition type.
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0L);
        layoutTransition.setDuration(200L);
        if (listener != null) {
            layoutTransition.addTransitionListener(listener);
        }
        return layoutTransition;
    }

    /**
     * Returns a {@link SpannableString} object given its drawable resId and its position in the string
     *
     * @param context
     * @param drawableResId
     * @param text          String to modify
     * @param charPos       character position where drawable will be inserted
     * @param drawableSize  desired size for the inserted drawable
     * @return The modified string
     */
    public static SpannableString insertDrawableInString(final Context context, final int drawableResId,
                                                         final String text, final int charPos, final int drawableSize) {
        // charPos must point at an existing character, because the image span covers exactly that
        // one character.
        if (TextUtils.isEmpty(text) || charPos < 0 || charPos >= text.length()) {
            throw new IllegalArgumentException("text must have a size > 0 and charPos must be between 0 and text length -1");
        }
        Bitmap bitmapDrawnable = getBitmapFromDrawable(context, drawableResId);
        int drawablePxSize = convertDipToPixels(context, drawableSize);
        // A positive drawableSize scales the bitmap to a square of that many dip;
        // DEFAULT_DRAWABLE_SIZE or zero keeps the bitmap's own size, and the pixel value computed
        // above goes unused.
        Bitmap scaledBitmap = drawableSize > 0 ? Bitmap.createScaledBitmap(bitmapDrawnable, drawablePxSize,
                drawablePxSize, true) : bitmapDrawnable;
        // The ImageSpan is drawn in place of the character at charPos, so that character should be
        // a placeholder.
        ImageSpan imageSpan = new ImageSpan(context, scaledBitmap, ImageSpan.ALIGN_BOTTOM);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(imageSpan, charPos, charPos + 1, 0);
        return spannableString;
    }

    public static Bitmap getBitmapFromDrawable(Context context, int resId) {
        // Loads through AppCompatDrawableManager, which can also inflate vector drawables, and
        // renders at natural size.
        return getBitmapFromDrawable(AppCompatDrawableManager.get().getDrawable(context, resId), DEFAULT_DRAWABLE_SIZE);
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable, int size) {
        // A null drawable yields a null bitmap rather than an exception.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A BitmapDrawable that holds a bitmap is returned as is, so size is ignored on this
            // path and the caller gets the drawable's own bitmap object.
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, such as plain colours, are rendered into a 1x1 bitmap
        // so a bitmap is still returned.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            // calculateRatio scales so that the shorter side becomes size, e.g. a 200x100 drawable
            // with size 50 gives 50 / 100 = 0.5 and a 100x50 bitmap.
            float ratio = size != CommonMethods.DEFAULT_DRAWABLE_SIZE ? CommonMethods.calculateRatio(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), size) : 1.0f;
            bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * ratio), (int) (drawable.getIntrinsicHeight() * ratio),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the whole canvas so the drawable stretches to fill the bitmap before
        // drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Removes leading spaces from an {@link Editable}
     *
     * @param input {@link Editable} object to remove spaces
     */
    public static void trimStart(final Editable input) {
        String editable = input.toString();
        int i = 0, length = editable.length();
        // Only space characters count; tabs and other whitespace are kept.
        while (i < length && editable.charAt(i) == ' ') {
            i++;
        }
        if (i > 0) {
            // The Editable is edited in place, and nothing changes when there are no leading
            // spaces.
            input.replace(0, i, "");
        }
    }

    /**
     * Format energy to two/three/no decimal places depending on the energy size.
     *  -) If between 0.001 and 0.01, use 3 decimal places (e.g. 0.002kWh)
     *  -) If below 0.001 or between 0.01 and 100, use 2 decimal places
     *  -) If 100 or above, don't use any decimals
     *
     * @param energy
     * @return the formatted string
     */
    public static String formatEnergy(String energy) {
        Double energyValue = getDoubleFromString(energy);
        // Zero and negatives fall into the 2-place branch, e.g. 0.005 formats as "0.005", 50.123
        // as "50.12" and 1234.7 as "1,235" in an English locale.
        int decimalPlaces = energyValue == 0 || energyValue < 0.001 ? 2 :
                energyValue < 0.01 ? 3 :
                energyValue < 100 ? 2 : 0;

        // A default DecimalFormat follows the device locale, so grouping and decimal separators
        // vary by locale.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(decimalPlaces);
        df.setMinimumFractionDigits(decimalPlaces);
        return df.format(energyValue);
    }

    /**
     * Format cost value to two/zero decimal places, depending on the value size.
     * It also gets the currency symbol and format the string.
     *
     * -) If below 100, use 2 decimal places
     * -) If 100 or above, don't use any decimals
     *
     * @param context
     * @param cost
     * @return the formatted string
     */
    public static String formatCost(Context context, String cost, boolean showCurrencySymbol) {
        double costValue = getDoubleFromString(cost);
        // Values under 100, negatives included, keep two decimals, e.g. 99.5 becomes 99.50, while
        // 250.4 becomes 250.
        int decimalPlaces = costValue == 0 || costValue < 100 ? 2 : 0;

        String currencySymbol = showCurrencySymbol ? SharedPrefsHelper.getCurrency4iE(context).getCurrencySymbol() : "";
        // The currency format supplies the locale's layout, and only its symbol is swapped for the
        // stored one or for an empty string.
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setCurrencySymbol(currencySymbol);
        format.setDecimalFormatSymbols(symbols);
        format.setMaximumFractionDigits(decimalPlaces);
        format.setMinimumFractionDigits(decimalPlaces);
        // trim removes whitespace left next to an empty symbol, for locales that put a space
        // between amount and symbol.
        return format.format(costValue).trim();
    }

    /**
     * Convert a String object to double.
     * Returns 0 if there's a NullPointerException or a NumberFormatException.
     *
     * @param string String object to convert
     * @return Converted double
     */
    @Deprecated
    private static double getDoubleFromString(String string) {
        double value;
        try {
            value = Double.parseDouble(string);
        } catch (NullPointerException | NumberFormatException npe) {
            value = 0;
            Log.e(TAG, npe.getMessage());
        }
        return value;
    }

    public static int getMeasurement(int measureSpec, int defaultSize) {
        int preferred = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int result;
        // Follows the usual View measuring rules: e.g. with defaultSize 200, AT_MOST 300 gives
        // 200, EXACTLY 300 gives 300, and UNSPECIFIED gives 200.
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
            default:
                result = preferred;
                break;
            case View.MeasureSpec.AT_MOST:
                result = Math.min(preferred, specSize);
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
        }
        return result;
    }

    public static void goToAddRoom(Context context) {
        Intent intent = new Intent(context, SetupActivity.class);
        Initializer initializer = new Initializer();
        initializer.setRoom(true);
        // The Initializer with the room flag set is sent under this exact extra key; putExtra only
        // takes such an object if it is Serializable or Parcelable.
        intent.putExtra("com.solrano.mywarmupandroid.SETUP_ACTIVITY_INITIALIZER", initializer);
        context.startActivity(intent);
    }

    /**
     * Method that gets countries list sorted by name
     */
    public static ArrayList<SingleChoiceAdapterItem> getCountriesList() {
        // getISOCountries returns the two-letter ISO 3166 codes, and each becomes an item that
        // pairs its display name with its code.
        String[] codes = Locale.getISOCountries();
        Locale defaultLocale = Locale.getDefault();
        ArrayList<SingleChoiceAdapterItem> countryItemList = new ArrayList<>();
        Locale currentLocate;
        for (String code : codes) {
            currentLocate = new Locale("", code);
            Collections.addAll(countryItemList,
                    new SingleChoiceAdapterItem(currentLocate.getDisplayCountry(defaultLocale), code));
        }

        // Sorting uses display names in the default locale, ignoring case, so the order changes
        // with the device language.
        Collections.sort(countryItemList, new Comparator<SingleChoiceAdapterItem>() {
            @Override
            public int compare(SingleChoiceAdapterItem o1, SingleChoiceAdapterItem o2) {
                return o1.getItemText().compareToIgnoreCase(o2.getItemText());
            }
        });

        return countryItemList;

    }

    public static String getDeviceCountryCode() {
        // Reads the system configuration rather than the app's resources, and gives an empty
        // string when the locale has no country.
        return Resources.getSystem().getConfiguration().locale.getCountry();
    }

    public static boolean isXmas2016(Calendar calendar) {
        // True only when the calendar's year matches the literal and its month is December; no
        // other date counts.
        return calendar.get(Calendar.YEAR) == 2016 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER;
    }

    @DrawableRes
    public static int getXmasUserIcon(Calendar calendar) {
        int v;
        // Day numbers cycle through the 15 icons, so day 1, day 16 and day 31 all map to case 0;
        // the default branch is never reached because the day is always at least 1.
        switch ((calendar.get(Calendar.DAY_OF_MONTH) - 1) % 15) {
            case 0:
                v = R.drawable.vc_geo_diagram_bauble;
                break;
            case 1:
                v = R.drawable.vc_geo_diagram_bell;
                break;
            case 2:
                v = R.drawable.vc_geo_diagram_candy;
                break;
            case 3:
                v = R.drawable.vc_geo_diagram_gigerbread_man;
                break;
            case 4:
                v = R.drawable.vc_geo_diagram_cracker;
                break;
            case 5:
                v = R.drawable.vc_geo_diagram_hat;
                break;
            case 6:
                v = R.drawable.vc_geo_diagram_stocking;
                break;
            case 7:
                v = R.drawable.vc_geo_diagram_reindeer;
                break;
            case 8:
                v = R.drawable.vc_geo_diagram_sleigh;
                break;
            case 9:
                v = R.drawable.vc_geo_diagram_present;
                break;
            case 10:
                v = R.drawable.vc_geo_diagram_pudding;
                break;
            case 11:
                v = R.drawable.vc_geo_diagram_holly;
                break;
            case 12:
                v = R.drawable.vc_geo_diagram_snowflake;
                break;
            case 13:
                v = R.drawable.vc_geo_diagram_snowman;
                break;
            case 14:
                v = R.drawable.vc_geo_diagram_tree;
                break;
            default:
                v = R.drawable.vc_geo_diagram_bauble;
        }
        return v;
    }

    public static void displayLogoutDialog(final FragmentActivity activity) {
        // Only the positive button gets a callback, and it runs logout; the other callbacks are
        // passed as null.
        InfoDialogFragment.showDialog(activity, R.string.misc_alert_logout_confirmation,
                R.string.common_yes, R.string.common_no, true, false,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        logout(activity);
                    }
                },
                null, null);
    }

    public static RoundCornersDrawable generateRoundedCornersDrawable(Context context,
                                                                      @DimenRes int radiusDimen, @DrawableRes int bitmapDrawable) {
        // BitmapFactory decodes only raster resources, and the radius dimension is converted to
        // pixels by getDimension.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapDrawable);
        return new RoundCornersDrawable(bitmap, context.getResources().getDimension(radiusDimen), 0);
    }

    public static int getCurrentTimeInMinutes() {
        Calendar calendar = Calendar.getInstance();
        // Minutes since local midnight, e.g. 14:30 gives 870.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public static int convertServerTimeToMinutes(String time) {
        String[] split = time.split(":");
        // Expects "HH:mm", e.g. "07:45" gives 465; anything after a second colon is ignored, and
        // input without a colon throws ArrayIndexOutOfBoundsException.
        return Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
    }

    public static Spanny getFormattedTemperature(Temperature temperature, boolean hideUnitIfZero,
                                                 boolean useBold, boolean showUnit) {
        Spanny spanny = new Spanny();
        // The unit preference is read once and used for both the number and the unit symbol, so
        // the two always agree.
        boolean isFahrenheit = SharedPrefsHelper.getIsTemperatureInFahrenheit();
        spanny.append(
                temperature.getDisplay(!isFahrenheit, hideUnitIfZero),
                new StyleSpan(useBold ? Typeface.BOLD : Typeface.NORMAL));
        // The unit is left out when showUnit is false, or when hideUnitIfZero is set and the
        // server temperature is exactly 0.
        boolean shouldShowUnit = showUnit && (!hideUnitIfZero || temperature.getServerTemp() != 0);
        if (shouldShowUnit) {
            // The unit is appended as a superscript at 60% size, with the same weight as the
            // number.
            spanny.append(getTemperatureUnicodeChar(isFahrenheit),
                    new SuperscriptSpan(),
                    new RelativeSizeSpan(0.6f),
                    new StyleSpan(useBold ? Typeface.BOLD : Typeface.NORMAL));
        }
        return spanny;
    }

    public static String getAppLanguageAndCountry() {
        final Locale locale = Locale.getDefault();
        // Joins language and country with an underscore, e.g. "en_GB"; a locale with no country
        // gives a trailing underscore.
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getTemperatureUnicodeChar(Boolean isFahrenheit) {
        // A null argument falls back to the stored preference, so callers can pass null to follow
        // the user's setting.
        boolean useFahrenheit = isFahrenheit != null ? isFahrenheit : SharedPrefsHelper.getIsTemperatureInFahrenheit();
        return useFahrenheit ? "°F" : "°C";
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, int tintedColor) {
        // The drawable is wrapped so DrawableCompat can tint it on every API level, and the tinted
        // wrapper is returned.
        Drawable coloredThumb = DrawableCompat.wrap(AppCompatDrawableManager.get().getDrawable(context, drawableId));
        DrawableCompat.setTint(coloredThumb, tintedColor);
        return coloredThumb;
    }

    public static void removeHolidayFromLocation(LocationGQL location) {
        // Both holiday bounds are cleared together on the passed object only; saving the change is
        // the caller's job.
        location.setHolStart(null);
        location.setHolEnd(null);
    }

    public static void redirectToPlayStore(Context context) {
        // Starts the activity without checking that any app can handle the market URI.
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.solrano.mywarmupandroid"));
        context.startActivity(viewIntent);
    }

    public static void logout(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Preferences are wiped before the login screen starts, so it finds no stored session
        // data.
        SharedPrefsHelper.clearSharedPreferences(activity);
        activity.startActivity(intent);
        // finish closes the calling activity as well, after the new task has been started.
        activity.finish();
    }

    public static float calculateRatio(int source, int dest, int maxSize) {
        // Equal zero sizes give a neutral ratio of 1.
        if (source == 0 && dest == 0) {
            return 1.0f;
        } else {
            // The shorter of the two sides is divided into maxSize, e.g. source 300, dest 150 and
            // maxSize 60 give 60 / 150 = 0.4.
            return source > dest ?  ((float) maxSize) / dest  : ((float) maxSize) / source;
        }
    }
}
