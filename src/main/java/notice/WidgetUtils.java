package notice;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.FontsContract;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.font.FontEntry;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;

import kotlin.jvm.internal.Intrinsics;

import pending.PendingMode;

import tasks.CompletionSource;
import tasks.ReviewTask;

import java.util.Locale;

/**
 * Shared helpers of the app: preferences, toasts, pending intents, screen checks, formatting and
 * the instance side that the drawable runners extend.
 */
public class WidgetUtils {

    /** The dialog built last by FeedbackDialog; the dialog actions dismiss this one. */
    public static Dialog activeDialog;

    /**
     * Value stored under key in the default preferences, read with the type of the default
     * (Long, Integer, Boolean, Float or String); the default when the key is missing.
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    /**
     * Stores value under key with the type of the value. commit writes synchronously, so getPref
     * reads it back at once.
     */
    public static void savePref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static void putBooleanPref(Context context, String key, Boolean value) {
        savePref(context, key, value);
    }

    /** Marks that the widget background shade was switched; stored as THEME_CHANGED. */
    public static void setThemeChanged(Context context, boolean changed) {
        savePref(context, "THEME_CHANGED", changed);
    }

    /** A toast that the caller shows; duration 0 is Toast.LENGTH_SHORT, 1 Toast.LENGTH_LONG. */
    public static Toast makeToast(int duration, Context context, String text) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * The one PendingIntent factory: mode picks an activity, a service (a foreground service from
     * Android 8) or a broadcast. From Android 12 a PendingIntent must state its mutability, so
     * FLAG_IMMUTABLE is added unless FLAG_MUTABLE is given. The same arguments give the same
     * PendingIntent, whatever FLAG_UPDATE_CURRENT or FLAG_CANCEL_CURRENT is passed.
     */
    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent, int flags, PendingMode mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (flags & PendingIntent.FLAG_MUTABLE) == 0) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        switch (mode) {
            case ACTIVITY:
                return PendingIntent.getActivity(context, requestCode, intent, flags);
            case SERVICE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return PendingIntent.getForegroundService(context, requestCode, intent, flags);
                }
                return PendingIntent.getService(context, requestCode, intent, flags);
            default:
                return PendingIntent.getBroadcast(context, requestCode, intent, flags);
        }
    }

    /**
     * Stops the widget refresh: cancels the refresh alarm (request code 99 to MultiCalcReceiver,
     * as DispatchTask sets it) and, with stopFastLoop, the fast loop posted on the receiver's
     * handler. A later broadcast to MultiCalcReceiver starts both again.
     */
    public static void cancelAllWidgetRefresh(Context context, boolean stopFastLoop) {
        PendingIntent refresh = createPendingIntent(context, 99, new Intent(context, MultiCalcReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.BROADCAST);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(refresh);
        refresh.cancel();
        if (stopFastLoop && MultiCalcReceiver.mainHandler != null) {
            MultiCalcReceiver.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /** True on large and extra large screens (Configuration screen size class). */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when the night (dark) UI mode is on. */
    public static boolean isDarkMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Clock time in the user's 12/24-hour setting and the locale's pattern, e.g. "3:04 PM" or
     * "15:04", with seconds "3:04:05 PM" or "15:04:05".
     */
    public static String formatTime(Context context, long millis, boolean seconds) {
        String skeleton = DateFormat.is24HourFormat(context) ? "Hm" : "hm";
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), seconds ? skeleton + "s" : skeleton);
        return DateFormat.format(pattern, millis).toString();
    }

    /** Full weekday name in the device language, e.g. "Monday"; the widgets add the date after it. */
    public static String formatDate(Context context, long millis) {
        return DateFormat.format("EEEE", millis).toString();
    }

    /**
     * Byte count with a unit, base 1000 (kB, MB, GB, TB) or, when conversion1000 is false, base
     * 1024 (KiB, MiB, GiB, TiB); three significant digits, e.g. "3.81 GB", "512 MiB", "900 B".
     */
    public static String formatBytes(Context context, long bytes) {
        boolean base1000 = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("conversion1000", true);
        String[] units = base1000
                ? new String[]{"B", "kB", "MB", "GB", "TB", "PB"}
                : new String[]{"B", "KiB", "MiB", "GiB", "TiB", "PiB"};
        int base = base1000 ? 1000 : 1024;
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= base && unit < units.length - 1) {
            value /= base;
            unit++;
        }
        if (unit == 0) {
            return bytes + " B";
        }
        String format = Math.abs(value) < 10 ? "%.2f %s" : (Math.abs(value) < 100 ? "%.1f %s" : "%.0f %s");
        return String.format(Locale.getDefault(), format, value, units[unit]);
    }

    /** Kotlin's parameter null check, as the compiled dialog classes call it. */
    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Kotlin's null check of a platform expression value. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A review task that has already failed with the exception. */
    public static ReviewTask taskForException(Exception exception) {
        CompletionSource completion = new CompletionSource();
        completion.setException(exception);
        return completion.task;
    }

    /** Colour that the view's theme gives the attribute (a colour resource or a colour value). */
    public static int resolveThemeColor(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }

    /** Gives a text field icon the theme's borderless ripple as its background. */
    public static void styleCheckableIcon(CheckableImageButton icon) {
        TypedArray a = icon.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
        icon.setBackground(a.getDrawable(0));
        a.recycle();
    }

    /** Whether the context lays views out right to left. */
    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Sets the icon's long-click listener (null removes it) and settles what the icon answers
     * to: clickable only with a click listener, long-clickable only with a long-click listener,
     * focusable and important for accessibility with either.
     */
    public static void setLongClickListener(CheckableImageButton icon, View.OnLongClickListener listener) {
        icon.setOnLongClickListener(listener);
        boolean clickable = icon.hasOnClickListeners();
        boolean longClickable = listener != null;
        boolean focusable = clickable || longClickable;
        icon.setFocusable(focusable);
        icon.setClickable(clickable);
        icon.setLongClickable(longClickable);
        icon.setImportantForAccessibility(focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /** Colour list at index: loaded through the context when it names a resource, else the value read. */
    public static ColorStateList getColorStateList(Context context, androidx.appcompat.widget.s3 a, int index) {
        if (a.l(index)) {
            int resourceId = a.i(index, 0);
            if (resourceId != 0) {
                return context.getColorStateList(resourceId);
            }
        }
        return a.b(index);
    }

    /** Tint mode for an attribute's enum value (3, 5, 9, 14, 15, 16); the default for others. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /** Scale type for an icon scale type value (0 fitXY ... 6 centerInside); center for others. */
    public static ImageView.ScaleType toScaleType(int value) {
        switch (value) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /** Applies a text appearance style; 0 means none. */
    public static void setTextAppearanceCompat(TextView textView, int resId) {
        if (resId != 0) {
            textView.setTextAppearance(resId);
        }
    }

    /**
     * Tints the icon's drawable (mutated first so shared drawables keep their colour): a stateful
     * list gives the colour for the merged state of layout and icon, the mode applies when set.
     */
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tintList, PorterDuff.Mode tintMode) {
        Drawable drawable = icon.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
            if (tintList != null && tintList.isStateful()) {
                drawable.setTintList(ColorStateList.valueOf(tintList.getColorForState(mergedIconState(layout, icon), tintList.getDefaultColor())));
            } else {
                drawable.setTintList(tintList);
            }
            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }
        if (icon.getDrawable() != drawable) {
            icon.setImageDrawable(drawable);
        }
    }

    /**
     * Makes the icon's colour tell the field's state (focused, error, disabled...): with a
     * stateful tint list the icon gets the colour for the merged state of layout and icon.
     */
    public static void applyIconAccessibility(TextInputLayout layout, CheckableImageButton icon, ColorStateList tintList) {
        Drawable drawable = icon.getDrawable();
        if (drawable == null || tintList == null || !tintList.isStateful()) {
            return;
        }
        drawable = drawable.mutate();
        drawable.setTintList(ColorStateList.valueOf(tintList.getColorForState(mergedIconState(layout, icon), tintList.getDefaultColor())));
        icon.setImageDrawable(drawable);
    }

    private static int[] mergedIconState(View layout, View icon) {
        int[] layoutState = layout.getDrawableState();
        int[] iconState = icon.getDrawableState();
        int[] state = java.util.Arrays.copyOf(layoutState, layoutState.length + iconState.length);
        System.arraycopy(iconState, 0, state, layoutState.length, iconState.length);
        return state;
    }

    /** Typeface handed to this instance by applyTypeface; null until a font arrived. */
    public Typeface typeface;

    /** Instance side for the drawable runners and the font listener; the runners pass kind 0. */
    public WidgetUtils(int kind) {
    }

    /** Starts the animation; the runners override it. */
    public void start() {
    }

    /** Stops the animation; the runners override it. */
    public void stop() {
    }

    /** Plays the animation backwards from where it is; ReversibleAnimator overrides it. */
    public void reverse() {
    }

    /** Whether the animation was started reversed; ReversibleAnimator overrides it. */
    public boolean isReversed() {
        return false;
    }

    /** Receives a loaded font (DispatchTask kind 0). */
    public void applyTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Asks the font provider named in the request for the font family. The provider's package
     * must be known and own the authority, else NameNotFoundException. Status 1 when the
     * package's signing certificates are not the requested ones, 2 when the provider gives no
     * cursor or one without the font columns, else 0 with one FontEntry per row, its file URI
     * being content://authority/file/FILE_ID.
     */
    public static androidx.fragment.app.l_2 resolveFontFamily(Context context, androidx.appcompat.widget.r_2 request) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ProviderInfo provider = pm.resolveContentProvider(request.providerAuthority, 0);
        if (provider == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + request.providerAuthority);
        }
        if (!provider.packageName.equals(request.providerPackage)) {
            throw new PackageManager.NameNotFoundException("Provider " + request.providerAuthority + " is not in package " + request.providerPackage);
        }
        Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
        java.util.List<byte[]> certificates = request.certificates != null ? request.certificates : java.util.Collections.emptyList();
        int signatureCount = signatures != null ? signatures.length : 0;
        if (signatureCount != certificates.size()) {
            return new androidx.fragment.app.l_2(1, null);
        }
        for (int s = 0; s < signatureCount; s++) {
            boolean found = false;
            for (byte[] certificate : certificates) {
                found |= java.util.Arrays.equals(signatures[s].toByteArray(), certificate);
            }
            if (!found) {
                return new androidx.fragment.app.l_2(1, null);
            }
        }
        Uri uri = new Uri.Builder().scheme("content").authority(request.providerAuthority).build();
        Uri fileBaseUri = uri.buildUpon().appendPath("file").build();
        String[] projection = {FontsContract.Columns._ID, FontsContract.Columns.FILE_ID,
                FontsContract.Columns.TTC_INDEX, FontsContract.Columns.WEIGHT,
                FontsContract.Columns.ITALIC, FontsContract.Columns.RESULT_CODE};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, "query = ?", new String[]{request.query}, null)) {
            if (cursor == null) {
                return new androidx.fragment.app.l_2(2, null);
            }
            FontEntry[] fonts = new FontEntry[cursor.getCount()];
            try {
                int fileIdColumn = cursor.getColumnIndexOrThrow(FontsContract.Columns.FILE_ID);
                int ttcColumn = cursor.getColumnIndexOrThrow(FontsContract.Columns.TTC_INDEX);
                int weightColumn = cursor.getColumnIndexOrThrow(FontsContract.Columns.WEIGHT);
                int italicColumn = cursor.getColumnIndexOrThrow(FontsContract.Columns.ITALIC);
                int resultColumn = cursor.getColumnIndexOrThrow(FontsContract.Columns.RESULT_CODE);
                for (int n = 0; cursor.moveToNext(); n++) {
                    fonts[n] = new FontEntry(ContentUris.withAppendedId(fileBaseUri, cursor.getLong(fileIdColumn)),
                            cursor.getInt(ttcColumn), cursor.getInt(weightColumn), cursor.getInt(italicColumn) == 1, cursor.getInt(resultColumn));
                }
            } catch (IllegalArgumentException e) {
                return new androidx.fragment.app.l_2(2, null);
            }
            return new androidx.fragment.app.l_2(0, fonts);
        }
    }
}
