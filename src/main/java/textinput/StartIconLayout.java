/*
 * Horizontal strip at the start of a TextInputLayout holding a checkable start icon and a prefix
 * text view, configured once from the attribute bundle a in the constructor. Setting a drawable
 * toggles icon visibility, which recomputes the prefix padding and the strip's own visibility and
 * then calls the input layout's o(). The strip stays GONE unless the icon or the prefix is
 * visible. Prefix padding follows the edit text d_3 and is recomputed after every measure.
 */
package textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.l1_2;
import androidx.appcompat.widget.s3;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import de.taldavo.asciisystemwidgetsdemo.R;

import h0.i0_2;
import h0.ViewCompat;

import notice.WidgetUtils;

public final class StartIconLayout extends LinearLayout {
    /**
     * Empty text is stored as null, so updateVisibility treats it as having no prefix.
     */
    public CharSequence prefixText;
    public final l1_2 prefixTextView;
    /**
     * When true, the prefix stays hidden even if prefixText is set.
     */
    public boolean prefixSuppressed;
    public final CheckableImageButton startIcon;
    public final TextInputLayout inputLayout;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public View.OnLongClickListener longClickListener;
    public ImageView.ScaleType iconScaleType;
    /**
     * Starts at 0, so a configured size of 0 leaves the icon's minimum width and height untouched.
     */
    public int startIconSize;

    public StartIconLayout(TextInputLayout inputLayout, s3 a) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts GONE; updateVisibility at the end of the constructor decides the final state.
        setVisibility(GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        startIcon = (CheckableImageButton)LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        WidgetUtils.styleCheckableIcon(startIcon);
        prefixTextView = new l1_2(getContext(), null);
        // In a right-to-left layout one margin of the icon's params is zeroed, and below API 17
        // the right margin is cleared directly.
        if (WidgetUtils.isLayoutRtl(getContext())) {
            MarginLayoutParams params = (MarginLayoutParams)startIcon.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                h0.n_2.g(params, 0);
            } else {
                params.rightMargin = 0;
            }
        }
        // Clears the click listener, passes the current long-click listener (still null here) to
        // setLongClickListener, then clears it again. setStartIconDrawable repeats the same
        // sequence for a null drawable.
        View.OnLongClickListener onLongClickListener = longClickListener;
        startIcon.setOnClickListener(null);
        WidgetUtils.setLongClickListener(startIcon, onLongClickListener);
        longClickListener = null;
        startIcon.setOnLongClickListener(null);
        WidgetUtils.setLongClickListener(startIcon, null);
        // Each attribute is read only if present: 67 feeds the tint list, and 68 the tint mode,
        // parsed from -1 with a null fallback.
        if (a.l(67)) {
            iconTintList = WidgetUtils.getColorStateList(getContext(), a, 67);
        }
        if (a.l(68)) {
            iconTintMode = WidgetUtils.parseTintMode(a.h(68, -1), null);
        }
        if (a.l(64)) {
            // Tint list and mode must be read before this call, because setStartIconDrawable
            // applies them to the new drawable.
            setStartIconDrawable(a.e(64));
            if (a.l(63)) {
                CharSequence contentDescription = a.k(63);
                // The comparison is by reference, so the description is set unless it is the same
                // object.
                if (startIcon.getContentDescription() != contentDescription) {
                    startIcon.setContentDescription(contentDescription);
                }
            }
            CheckableImageButton startIcon = this.startIcon;
            boolean checkable = a.a(62, true);
            startIcon.setCheckable(checkable);
        }
        // Defaults to the minimum touch target size; a negative configured size throws.
        final int iconSize = a.d(65, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (iconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (iconSize != startIconSize) {
            startIconSize = iconSize;
            startIcon.setMinimumWidth(iconSize);
            startIcon.setMinimumHeight(iconSize);
        }
        if (a.l(66)) {
            iconScaleType = WidgetUtils.toScaleType(a.h(66, -1));
            startIcon.setScaleType(iconScaleType);
        }
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Gives the prefix view the polite live-region mode on API 19 and above.
            i0_2.f(prefixTextView, View.ACCESSIBILITY_LIVE_REGION_POLITE);
        }
        WidgetUtils.setTextAppearanceCompat(prefixTextView, a.i(58, 0));
        if (a.l(59)) {
            prefixTextView.setTextColor(a.b(59));
        }
        CharSequence prefixText = a.k(57);
        // Only the field is normalised to null; the text view still receives the raw value.
        this.prefixText = !TextUtils.isEmpty(prefixText) ? prefixText : null;
        prefixTextView.setText(prefixText);
        // Runs before the views are added, and it already calls inputLayout.o() during
        // construction.
        updateVisibility();
        addView(startIcon);
        addView(prefixTextView);
    }

    /**
     * A non-null drawable gets the stored tint, makes the icon visible, and has accessibility
     * applied. A null drawable hides the icon and drops its listeners and content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        CheckableImageButton startIcon = this.startIcon;
        startIcon.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            ColorStateList iconTintList = this.iconTintList;
            PorterDuff.Mode iconTintMode = this.iconTintMode;
            TextInputLayout inputLayout = this.inputLayout;
            WidgetUtils.applyIconTint(inputLayout, startIcon, iconTintList, iconTintMode);
            setIconVisible(true);
            WidgetUtils.applyIconAccessibility(inputLayout, startIcon, iconTintList);
        } else {
            setIconVisible(false);
            View.OnLongClickListener onLongClickListener = longClickListener;
            startIcon.setOnClickListener(null);
            WidgetUtils.setLongClickListener(startIcon, onLongClickListener);
            longClickListener = null;
            startIcon.setOnLongClickListener(null);
            WidgetUtils.setLongClickListener(startIcon, null);
            if (startIcon.getContentDescription() != null) {
                startIcon.setContentDescription(null);
            }
        }
    }

    public final void setIconVisible(boolean visible) {
        CheckableImageButton startIcon = this.startIcon;
        int visibility = startIcon.getVisibility();
        // Returns early when already in the requested state, skipping the padding and visibility
        // recompute and the o() call.
        if ((visibility == View.VISIBLE) == visible) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the strip.
        startIcon.setVisibility(!visible ? View.GONE : View.VISIBLE);
        updatePrefixPadding();
        updateVisibility();
    }

    /**
     * Does nothing while d_3 is null. The prefix's top and bottom padding follow the edit text's
     * compound padding, and its end padding comes from a fixed dimension.
     */
    public final void updatePrefixPadding() {
        int paddingStart;
        final TextInputLayout inputLayout = this.inputLayout;
        TextView editText = inputLayout.d_3;
        if (editText == null) {
            return;
        }
        // Without a visible start icon the prefix takes over the edit text's start padding
        if (startIcon.getVisibility() != View.VISIBLE) {
            // For example, with the icon hidden and an edit text start padding of 16px the prefix
            // gets 16px; with the icon visible it gets 0.
            paddingStart = ViewCompat.getPaddingStart(editText);
        } else {
            paddingStart = 0;
        }
        int paddingEnd = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int paddingBottom = editText.getCompoundPaddingBottom();
        ViewCompat.setPaddingRelative(prefixTextView, paddingStart, editText.getCompoundPaddingTop(), paddingEnd, paddingBottom);
    }

    public final void updateVisibility() {
        int i;
        // i is the prefix's visibility: GONE when there is no prefix or it is suppressed.
        i = (this.prefixText == null || this.prefixSuppressed) ? GONE : VISIBLE;
        // The strip is visible if either child is visible; with no prefix and a hidden icon it is
        // GONE.
        setVisibility(!(this.startIcon.getVisibility() == VISIBLE || i == VISIBLE) ? GONE : VISIBLE);
        this.prefixTextView.setVisibility(i);
        // Every visibility change ends by calling the input layout's o(), including the one during
        // construction.
        this.inputLayout.o();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed after each measure so the prefix padding tracks any change in the edit text's
        // padding.
        updatePrefixPadding();
    }
}
