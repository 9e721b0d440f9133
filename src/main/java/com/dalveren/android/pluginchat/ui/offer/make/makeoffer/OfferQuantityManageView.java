/*
 * A compound view for choosing an offer quantity, with a numeric field, plus and minus buttons, a
 * title showing stock and a wholesale hint. The constructor binds six children and wires the
 * button, focus and text listeners. setStock sets the upper bound and installs a QuantityFilter
 * that blocks typed text outside the allowed range. getQuantity validates the field against the
 * stock and returns a negative code on failure, writing an error into the field as it does so.
 * stock stays 0 until setStock runs, so before that call the title shows 0 and getQuantity rejects
 * every positive value.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.play.core.internal.y;
import com.google.android.play.core.splitinstall.m0;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.tw.R;

public final class OfferQuantityManageView extends RelativeLayout {

    public final MaterialEditText quantityInput;
    public final ImageButton minusButton;
    public final ImageButton plusButton;
    public final AppCompatTextView quantityTitle;
    public final AppCompatTextView wholesaleHintView;
    /**
     * The upper bound used by getQuantity, setQuantity and updateButtonStates; it stays 0 until
     * setStock runs.
     */
    public int stock;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Both error messages are resolved once in the constructor, before the layout is inflated.
     */
    public final String zeroQuantityError;
    public final String exceedStockError;

    public OfferQuantityManageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.zeroQuantityError = com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_quantity_not_0);
        this.exceedStockError = com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_quantity_exceed_stock);
        y.h(context, "context");
        y.h(attrs, "attrs");
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cpl_offer_quantity_manage_view_layout, this, false);
        addView(inflate);
        // The lookups are chained as in the price view: on the first null child, i keeps its ID
        // for the exception below.
        int i = R.id.minus_btn;
        ImageButton imageButton = (ImageButton) m0.m(inflate, i);
        if (imageButton != null) {
            int i2 = R.id.plus_btn;
            ImageButton imageButton2 = (ImageButton) m0.m(inflate, i2);
            if (imageButton2 != null) {
                int i3 = R.id.product_quantity;
                MaterialEditText materialEditText = (MaterialEditText) m0.m(inflate, i3);
                if (materialEditText != null) {
                    int i4 = R.id.quantityLayout;
                    LinearLayout linearLayout = (LinearLayout) m0.m(inflate, i4);
                    if (linearLayout != null) {
                        int i5 = R.id.quantity_title;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) m0.m(inflate, i5);
                        if (appCompatTextView != null) {
                            int i6 = R.id.wholesaleHintView;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) m0.m(inflate, i6);
                            if (appCompatTextView2 != null) {
                                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                this.minusButton = imageButton;
                                this.plusButton = imageButton2;
                                this.quantityTitle = appCompatTextView;
                                this.quantityInput = materialEditText;
                                this.wholesaleHintView = appCompatTextView2;
                                // At this point stock is still 0, so the title shows 0 until
                                // setStock replaces it.
                                this.quantityTitle.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getFormattedString(R.string.sp_offer_quantity_stock, Integer.valueOf(this.stock)));
                                this.plusButton.setOnClickListener(new PlusClickListener(this, 0));
                                this.minusButton.setOnClickListener(new MinusClickListener(this, 0));
                                this.quantityInput.setOnFocusChangeListener(new QuantityFocusChangeListener(this));
                                this.quantityInput.addTextChangedListener(new QuantityTextWatcher(this));
                                // The value 2 is InputType.TYPE_CLASS_NUMBER, which requests a
                                // numeric keyboard.
                                this.quantityInput.setInputType(2);
                                return;
                            }
                            i = i6;
                        } else {
                            i = i5;
                        }
                    } else {
                        i = i4;
                    }
                } else {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * When the second argument is 1 the title shows the plain quantity label, and for any other
     * value it shows the stock count. setFilters replaces every earlier filter with a single
     * QuantityFilter bound to the new stock.
     */
    public final void setStock(int i, int i2) {
        this.stock = i;
        if (i2 == 0) {
            this.quantityTitle.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getFormattedString(R.string.sp_offer_quantity_stock, Integer.valueOf(i)));
        } else if (i2 != 1) {
            this.quantityTitle.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getFormattedString(R.string.sp_offer_quantity_stock, Integer.valueOf(i)));
        } else {
            this.quantityTitle.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_quantity));
        }
        this.quantityInput.setFilters(new InputFilter[]{new QuantityFilter(i)});
    }

    /**
     * For example, with stock 5, a quantity of 5 makes plus unclickable and leaves minus
     * clickable, while a quantity of 1 makes minus unclickable. setClickable only changes click
     * handling, not how the buttons look.
     */
    public final void updateButtonStates(int i) {
        this.plusButton.setClickable(i < this.stock);
        this.minusButton.setClickable(i > 1);
    }

    /**
     * The return codes are -1 for empty text, -2 for zero, negative or unparsable text, and -3 for
     * a value above stock; otherwise the value is returned. Both failing branches rewrite the text
     * and set an error, so calling this method changes the field.
     */
    public final int getQuantity() {
        int i;
        String valueOf = String.valueOf(this.quantityInput.getText());
        int i2 = 0;
        if (valueOf.length() == 0) {
            return -1;
        }
        try {
            i2 = Integer.parseInt(valueOf);
        } catch (NumberFormatException e) {
            com.ixtefen.android.appkit.logging.Logger.e(e);
        }
        if (i2 <= 0) {
            this.quantityInput.setText("0");
            this.quantityInput.setError(this.zeroQuantityError);
            i = -2;
        } else if (i2 > this.stock) {
            this.quantityInput.setText(String.valueOf(this.stock));
            this.quantityInput.setError(this.exceedStockError);
            i = -3;
        } else {
            // The text has not changed in this branch, so this parse yields the same value as i2.
            String valueOf2 = String.valueOf(this.quantityInput.getText());
            i = Integer.parseInt(valueOf2);
        }
        return i;
    }

    /**
     * The field and both buttons are switched together, and the current text is kept.
     */
    public final void setEditable(boolean z) {
        this.quantityInput.setEnabled(z);
        this.plusButton.setClickable(z);
        this.minusButton.setClickable(z);
    }

    public final void setQuantity(int i) {
        // Any value outside 1..stock becomes 1; for example, with stock 10, setQuantity(12) shows
        // "1", and with stock still 0 every call shows "1".
        if (i <= 0 || i > this.stock) {
            i = 1;
        }
        this.quantityInput.setText(String.valueOf(i));
    }

    /**
     * Accepts an edit only if the resulting text parses as an int within range. Returning null
     * keeps the edit, and returning "" drops the inserted characters.
     */
    public static final class QuantityFilter implements InputFilter {
        public int limit;

        public QuantityFilter(int i) {
            this.limit = i;
        }

        @Override
        public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
            y.h(charSequence, "source");
            y.h(spanned, "dest");
            boolean z = false;
            try {
                // This rebuilds the text as it would read after the edit: dest with the range
                // i3..i4 replaced by source i..i2. For example, dest "12" with "3" typed at the
                // end gives "123", which is rejected when the limit is 50.
                String sb = new StringBuilder().append((Object) spanned).replace(i3, i4, charSequence.subSequence(i, i2).toString()).toString();
                int parseInt = Integer.parseInt(sb);
                int i5 = this.limit;
                boolean z2 = true;
                // With a limit above 1 the allowed range is 1..limit. Otherwise it is limit..1, so
                // a limit of 1 accepts only 1 and a limit of 0 accepts 0 or 1.
                if (i5 > 1) {
                    if (1 > parseInt || parseInt > i5) {
                        z2 = false;
                    }
                } else if (i5 > parseInt || parseInt > 1) {
                    z2 = false;
                }
                if (z2) {
                    z = true;
                }
            } catch (NumberFormatException unused) {
            }
            // For a pure deletion the source is already empty, so returning "" still lets the
            // deletion through; this is how the field can become empty or read 0.
            if (z) {
                return null;
            }
            return "";
        }
    }
}
