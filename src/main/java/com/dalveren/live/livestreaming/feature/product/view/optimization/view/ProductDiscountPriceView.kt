/*
 * Shows a price line: price text, an optional " xN" installment count and an optional voucher tag,
 * laid out horizontally. bindPrice decides which parts are visible. onMeasure then hides the
 * voucher tag when the three parts plus 4dp exceed the available width; the next bindPrice call
 * shows it again.
 */
package com.dalveren.live.livestreaming.feature.product.view.optimization.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalveren.live.livestreaming.base.extensions.orDefault
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView
import com.dalveren.live.livestreaming.databinding.ProductDiscountPriceViewBinding
import com.dalveren.live.livestreaming.ktx.dp

class ProductDiscountPriceView(context:Context,attrs:AttributeSet?):LinearLayout(context,attrs,0) {
    /**
     * The binding is created lazily through ViewBindingInitializer, with this view as parent.
     */
    private val viewBindingLazy = lazy(ViewBindingInitializer(context, this))
    private val mViewBinding: ProductDiscountPriceViewBinding by viewBindingLazy
    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(6f.dp.toInt(), 0, 4f.dp.toInt(),0)
        orientation = HORIZONTAL
    }
    private val tvDiscount:LSRobotoTextView by lazy { mViewBinding.tvDiscount }
    private val tvInstallments:LSRobotoTextView by lazy { mViewBinding.tvInstallments }
    private val ivVoucherTag :ImageView by lazy { mViewBinding.ivVoucherTag }
    fun bindPrice(priceBefore:CharSequence?,discount:Int?,isVoucher:Boolean?){
        if (isVoucher==true){
            ivVoucherTag.visibility=VISIBLE
        }else{
            ivVoucherTag.visibility=GONE
        }
        // A count of 3 shows " x3". A null count, or any value that orDefault does not raise above
        // 0, hides the text.
        if (discount.orDefault()>0){
            tvInstallments.visibility=VISIBLE
            tvInstallments.text = " x$discount"
        }else{
            tvInstallments.visibility=GONE
        }
        tvDiscount.text=priceBefore
        tvDiscount.requestLayout()

    }
    /**
     * The price width comes from the text paint, not from measuring the child. For example, with a
     * 100px limit, 70px of text, 20px of installments, a 16px tag and 4dp equal to 8px, the total
     * is 114 > 100, so the tag is hidden.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val needMaxWidth=View.MeasureSpec.getSize(widthMeasureSpec)
        val textWidth=tvDiscount.paint.measureText(tvDiscount.text?.toString()?:"")
        if (tvInstallments.visibility!= GONE){
            measureChild(tvInstallments, widthMeasureSpec, heightMeasureSpec)
        }
        if (ivVoucherTag.visibility!= GONE){
            measureChild(ivVoucherTag, widthMeasureSpec, heightMeasureSpec)
        }
        if (textWidth+
            (if (tvInstallments.visibility!=GONE)tvInstallments.measuredWidth else 0)+
            (if (ivVoucherTag.visibility!= GONE)ivVoucherTag.measuredWidth else 0)+4f.dp.toInt()>needMaxWidth){
            if (ivVoucherTag.visibility!= GONE){
                ivVoucherTag.visibility= GONE
                // The installment text is measured again after the tag is hidden, before the
                // normal LinearLayout pass.
                measureChild(tvInstallments, widthMeasureSpec, heightMeasureSpec)

            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
