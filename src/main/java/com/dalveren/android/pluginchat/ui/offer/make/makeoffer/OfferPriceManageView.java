/*
 * A compound view that shows an offer price field, a title holding the original price, and a
 * discount indicator. The constructor inflates the layout, binds the three children and wires
 * focus and text listeners to the price field. setPriceInfo stores the currency and the original
 * price, and getInitialEditTextValue and setEditable both read that currency, which stays null
 * until setPriceInfo runs. getPrice turns the typed text into a long by scaling it with
 * PriceConstants.priceMultiplier, but it returns originalPrice unchanged while the field is
 * disabled.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.exoplayer2.analytics.w0;
import com.google.android.play.core.internal.y;
import com.google.android.play.core.splitinstall.m0;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.util.EditTextUtils;
import com.dalveren.tw.R;

import java.math.BigDecimal;
import java.util.Objects;

public final class OfferPriceManageView extends RelativeLayout {

    /**
     * Created once per view instance and shared by the currency lookup, formatting and parsing
     * methods below.
     */
    public final androidx.core.a priceModule = androidx.core.content.res.g.Q();
    /**
     * The original price is returned as is by getPrice while input is disabled, and
     * setEditable(true) formats it as the hint.
     */
    public long originalPrice;
    /**
     * Stays null until setPriceInfo runs.
     */
    public String currency;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null until setConfigStore runs; getConfigStore calls y.o and throws if it is read
     * before then.
     */
    public com.dalveren.android.pluginchat.wrapper.ConfigStore configStore;

    public final MaterialEditText priceInput;
    public final AppCompatTextView priceTitle;
    public final AppCompatTextView discountPercentageIndicator;

    public OfferPriceManageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        y.h(context, "context");
        y.h(attrs, "attrs");
        // The layout is inflated with attachToRoot false and then added explicitly, so it becomes
        // a child of this view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cpl_offer_price_manage_view_layout, this, false);
        addView(inflate);
        // Each required child is looked up in turn; on the first null, i keeps that child's ID and
        // control falls through to the throw, so the final fields are assigned only when all three
        // are found.
        int i = R.id.discount_percentage_indicator;
        AppCompatTextView appCompatTextView = (AppCompatTextView) m0.m(inflate, i);
        if (appCompatTextView != null) {
            int i2 = R.id.price_offer;
            MaterialEditText materialEditText = (MaterialEditText) m0.m(inflate, i2);
            if (materialEditText != null) {
                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                int i3 = R.id.price_title;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) m0.m(inflate, i3);
                if (appCompatTextView2 != null) {
                    this.priceInput = materialEditText;
                    this.priceTitle = appCompatTextView2;
                    this.discountPercentageIndicator = appCompatTextView;
                    EditTextUtils.setup(materialEditText);
                    this.priceInput.setOnFocusChangeListener(new PriceFocusChangeListener(this));
                    this.priceInput.addTextChangedListener(new PriceTextWatcher(this));
                    return;
                }
                i = i3;
            } else {
                i = i2;
            }
        }
        // i names the first missing child; for example, if price_offer is absent the message
        // carries that resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This runs only when focus is gained and the field is empty: it fills in the currency prefix,
     * posts a w0 task and shows the keyboard. Losing focus, or a field that already has text,
     * leaves everything untouched.
     */
    public static void onFocusChanged(OfferPriceManageView offerPriceManageView, boolean z) {
        y.h(offerPriceManageView, "this$0");
        if (!z) {
            return;
        }
        if (String.valueOf(offerPriceManageView.priceInput.getText()).length() == 0) {
            offerPriceManageView.priceInput.setText(offerPriceManageView.getInitialEditTextValue());
            // Posting defers the task until the view has handled the setText above.
            offerPriceManageView.priceInput.post(new w0(offerPriceManageView, 2));
            com.dalveren.android.pluginchat.util.KeyboardUtils.showKeyboard(offerPriceManageView.priceInput);
        }
    }

    /**
     * The result is the currency symbol, with the currency code appended through
     * coordinatorlayout.widget.a.a only when the code is non-empty; with an empty code the bare
     * symbol is returned.
     */
    private final String getInitialEditTextValue() {
        com.dalveren.sdk.modules.app.price.CurrencyInfo r = this.priceModule.r(this.currency);
        String str = r.symbol;
        String str2 = r.currencyCode;
        y.g(str2, "currencyCode");
        if (str2.length() > 0) {
            str = androidx.coordinatorlayout.widget.a.a(str, ' ', str2);
        }
        y.g(str, "value");
        return str;
    }

    /**
     * This static entry point exposes the private prefix builder to code outside the instance.
     */
    public static final String initialEditTextValueOf(OfferPriceManageView view) {
        return view.getInitialEditTextValue();
    }

    public final long getOriginalPrice() {
        return this.originalPrice;
    }

    public final void setOriginalPrice(long j) {
        this.originalPrice = j;
    }

    /**
     * Disabling clears the text, shows a hint built from the symbol, '-' and, if present, the
     * currency code, and sets the indicator to "-". Enabling shows originalPrice formatted as the
     * hint and sets the indicator to "0".
     */
    public final void setEditable(boolean z) {
        this.priceInput.setEnabled(z);
        if (!z) {
            this.priceInput.setText("");
            com.dalveren.sdk.modules.app.price.CurrencyInfo r = this.priceModule.r(this.currency);
            String str3 = androidx.appcompat.e.a(new StringBuilder(), r.symbol, '-');
            String str2 = r.currencyCode;
            y.g(str2, "currencyCode");
            if (str2.length() > 0) {
                str3 = androidx.appcompat.l.c(str3, str2);
            }
            this.priceInput.setHint(str3);
            setDiscountIndicator("-");
        } else {
            this.priceInput.setHint(this.priceModule.n(new BigDecimal(this.originalPrice), this.currency, true));
            setDiscountIndicator("0");
        }
    }

    /**
     * The optional third argument prefills the input, and a null leaves the current text as it is.
     * The title always shows the original price through PriceHelper.formatPrice with the currency
     * passed in.
     */
    public final void setPriceInfo(long j, String str, Long l2) {
        this.currency = str;
        this.originalPrice = j;
        if (l2 != null) {
            // The prefill is formatted with the currency from g.k().m, not with the str argument
            // that the title uses.
            this.priceInput.setText(this.priceModule.n(new BigDecimal(l2.longValue()), androidx.core.content.res.g.k().m, true));
        }
        Objects.requireNonNull(this.priceModule);
        this.priceTitle.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getFormattedString(R.string.sp_offer_price_origin,
                com.dalveren.app.helper.PriceHelper.formatPrice(j, str, true, true)));
    }

    public final com.dalveren.android.pluginchat.wrapper.ConfigStore getConfigStore() {
        com.dalveren.android.pluginchat.wrapper.ConfigStore store = this.configStore;
        if (store != null) {
            return store;
        }
        y.o("configStore");
        throw null;
    }

    public final void setConfigStore(com.dalveren.android.pluginchat.wrapper.ConfigStore store) {
        y.h(store, "<set-?>");
        this.configStore = store;
    }

    public final void setDiscountIndicator(String str) {
        // A visibility of 0 is View.VISIBLE, so each call shows the indicator. f.A() then picks
        // f.q or f.s to style the text with the two colours.
        this.discountPercentageIndicator.setVisibility(0);
        this.discountPercentageIndicator.setText(com.bumptech.glide.manager.f.A()
                ? com.bumptech.glide.manager.f.q(str, R.color.black87, R.color.black54)
                : com.bumptech.glide.manager.f.s(str, R.color.black87, R.color.black54));
    }

    /**
     * While the field is disabled, originalPrice comes back unchanged. Otherwise
     * PriceHelper.getOriginalValue reduces the text to a numeric string, that string is scaled by
     * the multiplier, and any exception is logged with 0 returned.
     */
    public final long getPrice() {
        if (!this.priceInput.isEnabled()) {
            return this.originalPrice;
        }
        androidx.core.a module = this.priceModule;
        String valueOf = String.valueOf(this.priceInput.getText());
        String str = androidx.core.content.res.g.k().m;
        Objects.requireNonNull(module);
        String i = com.dalveren.app.helper.PriceHelper.getOriginalValue(valueOf, str);
        y.g(i, "priceModule.getOriginalV…urrency\n                )");
        long j = 0;
        try {
            // An empty string or a lone "." would make the BigDecimal constructor throw, so both
            // are mapped to "0" and give 0 without logging.
            if (TextUtils.isEmpty(i) || y.a(i, ".")) {
                i = "0";
            }
            BigDecimal bigDecimal = new BigDecimal(i);
            com.dalveren.android.pluginchat.constant.PriceConstants constants = com.dalveren.android.pluginchat.constant.PriceConstants.INSTANCE;
            // longValue discards any fractional part that remains after the multiplication.
            j = bigDecimal.multiply((BigDecimal) com.dalveren.android.pluginchat.constant.PriceConstants.priceMultiplier.getValue()).longValue();
        } catch (Exception e) {
            com.ixtefen.android.appkit.logging.Logger.e(e);
        }
        return j;
    }
}
