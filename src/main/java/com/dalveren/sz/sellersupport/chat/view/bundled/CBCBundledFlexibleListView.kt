/*
 * Shows a chat message's bundled product list as up to three product cards inside a
 * RelativeLayout. The layout (horizontal, mixed or vertical, for one, two or three-plus items) is
 * picked from uiOption and the item count. bindData is the only entry point: it checks the
 * business tag, inflates a new layout only when the chosen layout id changes, builds one
 * ProductItemUi per product from the message data and the cached stock, and writes each into the
 * ItemViewHolder at the same index. Stock is read from SZChatMsgCache by message id. At the end of
 * bindData a PostItemsGetTask for the first three items starts when the cached refresh state for
 * the message is 0.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemListUIOption
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemTagUIOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.protocol.shop.chat.genericmsg.CrmInformPromotionType
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.network.ImageUrlBuilder
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask
import com.dalveren.sz.sellersupport.chat.util.ChatTextFormatter
import com.dalveren.sz.sellersupport.chat.util.FeatureToggles
import com.dalveren.sz.sellersupport.chat.util.IdParser
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.util.PriceFormatter
import com.dalveren.sz.sellersupport.chat.util.PriceTextUtil
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.view.base.RefreshListener
import com.dalveren.sz.sellersupport.chat.view.base.SZDiscountTagView
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.dfpluginshopee15.R

import com.ixtefen.android.appkit.tools.ResourceUtils
import com.ixtefen.android.appkit.tools.helper.ScreenDimens

class CBCBundledFlexibleListView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

  private companion object {
    /**
     * Used as the "no layout" value for currentLayoutId, so the next supported bind always
     * inflates again.
     */
    const val DEFAULT_VALUE = 0
  }

  /**
   * Layout resource now inflated into this view. A bind that picks the same id reuses the existing
   * children and holders, so every bind must reset each view state it touches.
   */
  private var currentLayoutId: Int = 0
  /**
   * Filled in item_1, item_2, item_3 order, so index i here matches product i in bindData. It
   * holds at most three holders.
   */
  private val viewHolders = mutableListOf<ItemViewHolder>()
  /**
   * Set at the start of bindData. Reading messageId before any bind throws, because the property
   * is lateinit.
   */
  private lateinit var message: ChatMessage2
  /**
   * Holds the sourceId passed to bindData, with null stored as 0.
   */
  private var sourceId: Long = 0L
  private var extraTag: String? = null
  /**
   * True only when bindData falls through to the vertical layouts. It becomes each item's
   * singleLineTitle.
   */
  private var isVerticalLayout: Boolean = false

  var refreshListener: RefreshListener? = null
  /**
   * A single task instance reused for every stock request this view makes.
   */
  private val itemsTask = PostItemsGetTask()

  private val messageId: Long
    get() = message.messageId

  /**
   * Inflates a fixed one-item horizontal layout only for the layout editor preview. At runtime the
   * view stays empty until bindData runs.
   */
  init {
    if (isInEditMode) {
      LayoutInflater.from(context)
        .inflate(R.layout.sz_generic_message_combined_item_list_option_horizontal_1, this)
    }
  }

  /**
   * Per-product display values that bindData computes before touching any view. The bind loop
   * reads only these and the holder.
   */
  class ProductItemUi(
    val thumbnailId: String,
    val imageSize: Int,
    val name: String,
    val price: String,
    val priceBeforeDiscount: String?,
    val discountText: String?,
    val discountAmount: Int?,
    val tagType: Int?,
    val shopId: Long,
    val itemId: Long,
    val singleLineTitle: Boolean,
    val showDivider: Boolean,
    val unavailable: Boolean? = null,
    val soldOutConfig: SoldOutUIConfig? = null,
    val stock: Long? = null
  )

  /**
   * Sizing for the sold-out tag. isFixedWidth true sets the tag's maxWidth from maxSoldOutSize;
   * false sets an exact width. Null fields fall back to the small size, 10f text and small
   * padding.
   */
  data class SoldOutUIConfig(
    val isFixedWidth: Boolean? = false,
    val maxSoldOutSize: Int? = null,
    val textSize: Float? = null,
    val horizontalPadding: Int? = null
  )

  /**
   * Caches the child views of one product card. Nullable fields are views a layout may omit, and
   * every write to them uses safe calls.
   */
  class ItemViewHolder(
    val root: View,
    val ivThumbnail: AppCompatImageView,
    val tvName: RobotoTextView?,
    val tvPrice: RobotoTextView,
    val tvPriceBeforeDiscount: RobotoTextView?,
    val tagNew: View,
    val tagDiscount: SZDiscountTagView,
    val tvUnavailable: RobotoTextView?,
    val tagSoldOut: TextView
  ) {
    init {
      // The strike-through is applied once, when the holder is created. Reused holders keep it
      // without being set up again.
      tvPriceBeforeDiscount?.let { PriceTextUtil.setStrikeThrough(it, true) }
    }

    /**
     * For TW locale the number is formatted into a string resource. Otherwise 25 becomes "-25%".
     */
    fun formatDiscount(discount: Int): String {
      return if (UserSession.isTwLocale()) {
        ResourceUtils.getString(R.string.sz_chat_flashSale_off_tw, PriceFormatter.formatNumber(discount))
      } else {
        "-${discount}%"
      }
    }
  }

  /**
   * Binds a whole message. Fields are stored first, then the layout is chosen, item models are
   * built, holders are filled, and finally a stock request may start.
   */
  fun bindData(
    message: ChatMessage2,
    data: ChatMsgCRMBundleItem,
    businessTag: String,
    uiOption: Int,
    flashSaleTagUIOption: Int,
    sourceId: Long? = null,
    extraTag: String? = null
  ) {
    this.message = message
    this.sourceId = sourceId ?: 0
    this.extraTag = extraTag

    // Only these tags render products. Any other tag clears the children and holders and resets
    // currentLayoutId, so a later supported bind inflates again.
    when (businessTag) {
      "onDiscount",
      "flashSale",
      "newArrival",
      "addOnDeal",
      "bundleDeal",
      "customMessage" -> {
        // Supported, continue to render product items.
      }

      else -> {
        currentLayoutId = DEFAULT_VALUE
        removeAllViews()
        viewHolders.clear()
        return
      }
    }

    // With no products the method returns here, leaving the current children as they are and
    // starting no stock request.
    val items = data.item_list?.chat_product_infos
    if (items.isNullOrEmpty()) {
      return
    }

    val itemCount = items.size
    // Reset on every bind because only the vertical branch below sets it.
    isVerticalLayout = false
    // Counts of 3 or more share the _3 layouts. For example, 5 horizontal items use horizontal_3,
    // and only the first three get holders.
    val layoutId = when {
      uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_HORIZONTAL.value -> {
        when (itemCount) {
          1 -> R.layout.sz_generic_message_combined_item_list_option_horizontal_1
          2 -> R.layout.sz_generic_message_combined_item_list_option_horizontal_2
          else -> R.layout.sz_generic_message_combined_item_list_option_horizontal_3
        }
      }
      uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_MIXED.value -> {
        when (itemCount) {
          1 -> R.layout.sz_generic_message_combined_item_list_option_mixed_1
          2 -> R.layout.sz_generic_message_combined_item_list_option_mixed_2
          else -> R.layout.sz_generic_message_combined_item_list_option_mixed_3
        }
      }
      else -> {
        isVerticalLayout = true
        when (itemCount) {
          1 -> R.layout.sz_generic_message_combined_item_list_option_vertical_1
          2 -> R.layout.sz_generic_message_combined_item_list_option_vertical_2
          else -> R.layout.sz_generic_message_combined_item_list_option_vertical_3
        }
      }
    }

    // Views are torn down and inflated again only when the layout id differs. Binding the same
    // shape again reuses the holders.
    if (currentLayoutId != layoutId) {
      currentLayoutId = layoutId
      removeAllViews()
      viewHolders.clear()
      inflateAndBindViewHolders(currentLayoutId, isMultiItem = itemCount > 1)
    }

    // The big thumbnail size is used only for a mixed layout with one item. Every other case uses
    // the small size.
    var thumbImageSize = ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_small_size)
    if (uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_MIXED.value && items.size == 1) {
      thumbImageSize = ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size)
    }

    // Holds whatever stock list is cached for this message. It may be null before any stock has
    // been stored, and then every stock below is null.
    val productStockList = SZChatMsgCache.productStockEntityCache().get(messageId)
    val itemsUi = items.mapIndexed { index, item ->
      val stockEntity = productStockList?.find { it.productId == item.itemid }
      val itemStock = stockEntity?.stock
      // Only in the mixed layout does zero stock mark an item unavailable, which later hides its
      // prices. The sold-out tag itself depends on stock alone.
      val isSoldOutBackground = itemStock != null && itemStock == 0L && uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_MIXED.value
      // True only for a single-item mixed layout, so only that case makes the sold-out tag use
      // maxWidth instead of a fixed width.
      val fixedWidth = uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_MIXED.value && items.size == 1
      val maxSoldOutSize = ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_small_size)
      val defaultPadding = ScreenDimens.paddingSmall

      // Sold-out sizing by layout and count: horizontal 3 items gives small, 10f and small
      // padding; horizontal 1–2 gives normal, 12f and normal padding; mixed 1 gives big; mixed 2
      // gives normal; mixed 3+ gives normal for the first item and small for the rest; vertical
      // always gives small.
      val config = when {
        uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_HORIZONTAL.value -> {
          if (items.size == 3) {
            SoldOutUIConfig(
              fixedWidth,
              ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_small_size),
              10f,
              defaultPadding
            )
          } else {
            SoldOutUIConfig(
              fixedWidth,
              ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_normal_size),
              12f,
              ScreenDimens.paddingNormal
            )
          }
        }
        uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_MIXED.value -> {
          when {
            items.size == 1 -> {
              SoldOutUIConfig(
                fixedWidth,
                ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_big_size),
                12f,
                ScreenDimens.paddingNormal
              )
            }
            items.size == 2 -> {
              SoldOutUIConfig(
                fixedWidth,
                ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_normal_size),
                12f,
                ScreenDimens.paddingNormal
              )
            }
            else -> {
              if (index == 0) {
                SoldOutUIConfig(
                  fixedWidth,
                  ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_normal_size),
                  12f,
                  ScreenDimens.paddingNormal
                )
              } else {
                SoldOutUIConfig(
                  fixedWidth,
                  ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_small_size),
                  10f,
                  defaultPadding
                )
              }
            }
          }
        }
        else -> {
           SoldOutUIConfig(
              fixedWidth,
              ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_small_size),
              10f,
              defaultPadding
           )
        }
      }

      // For flash sales whose start_time is already past, the raw price string is divided by
      // 100000. For example, "1500000" becomes "15.0". A missing start_time counts as 0, so it
      // always takes this branch. Before the start, the item's hidden_price_display is shown, or
      // "?" if no flash-sale entry matches the item id.
      val rawPrice = if (data.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.value) {
        val timeValue = data.flash_sale?.start_time ?: 0
        val timeBase = System.currentTimeMillis() / 1000
        if (timeValue < timeBase) {
          item.price?.toDoubleOrNull()?.div(100000)?.toString()
        } else {
          data.flash_sale?.flash_sale_item_list
            ?.firstOrNull { item.itemid == it.item_id }?.hidden_price_display ?: "?"
        }
      } else {
        item.price
      }
      // The struck-through price shows only when the toggle allows it and the string differs from
      // price. Flash-sale values get the same division by 100000 as the price.
      val priceBeforeDiscount = if (!FeatureToggles.isOriginalPriceHidden() && item.price_before_discount != item.price) {
        if (data.crm_inform_promotion_type == CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.value) {
          item.price_before_discount?.toDoubleOrNull()?.div(100000)?.toString()
        } else {
          item.price_before_discount
        }
      } else {
          null
      }

      // A missing id or shop id becomes 0L and missing text becomes empty. discountAmount keeps
      // only positive values, so a discount of 0 yields null. Every item gets the same tag option,
      // flashSaleTagUIOption.
      ProductItemUi(
        thumbnailId = item.thumbUrl.orEmpty(),
        imageSize = thumbImageSize,
        name = item.name.orEmpty(),
        price = rawPrice.orEmpty(),
        priceBeforeDiscount = priceBeforeDiscount,
        discountText = item.translated_discount_text?.let { ChatTextFormatter.getText(it) },
        discountAmount = item.discount?.toLong()?.takeIf { it > 0 }?.toInt(),
        tagType = flashSaleTagUIOption,
        shopId = item.shopid ?: 0L,
        itemId = item.itemid ?: 0L,
        singleLineTitle = isVerticalLayout,
        showDivider = false,
        unavailable = isSoldOutBackground,
        soldOutConfig = config,
        stock = itemStock
      )
    }

    itemsUi.forEachIndexed { index, ui ->
      val holder = viewHolders.getOrNull(index) ?: return@forEachIndexed
      val listener = BundledItemClickListener(ui, this)
      val imgUrl = ImageUrlBuilder.getThumbnailUrl(ui.thumbnailId)
      // An empty URL loads the placeholder drawable directly. Otherwise the image is resized to
      // the square imageSize and center-cropped.
      if (imgUrl.isEmpty()) {
        ImageLoaderHolder.getImageLoader()
          .with(holder.ivThumbnail.context)
          .load(R.drawable.sz_generic_product_list_item_placeholder_2)
          .into(holder.ivThumbnail)
      } else {
         ImageLoaderHolder.getImageLoader()
          .with(holder.ivThumbnail.context)
          .load(imgUrl)
          .override(ui.imageSize, ui.imageSize)
          .centerCrop()
          .placeholder(R.drawable.sz_generic_product_list_item_placeholder_2)
          .into(holder.ivThumbnail)
      }

      val soldOutConfig = ui.soldOutConfig
      if (soldOutConfig?.isFixedWidth == true) {
        holder.tagSoldOut.maxWidth = soldOutConfig?.maxSoldOutSize ?: ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_small_size)
      } else {
        holder.tagSoldOut.width = soldOutConfig?.maxSoldOutSize ?: ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_bg_sold_out_small_size)
      }
      holder.tagSoldOut.textSize = soldOutConfig?.textSize ?: 10f
      val horizontalPadding = soldOutConfig?.horizontalPadding ?: ScreenDimens.paddingSmall
      holder.tagSoldOut.setPadding(horizontalPadding, ScreenDimens.paddingVertical, horizontalPadding, ScreenDimens.paddingVertical)
      // The sold-out tag shows whenever the cached stock is exactly 0, in any layout. A null stock
      // hides it.
      holder.tagSoldOut.visibility = if (ui.stock == 0L) View.VISIBLE else View.GONE

      holder.tvName?.text = ui.name
      holder.tvPrice.text = PriceFormatter.formatPrice(ui.price)
      // Only mixed-layout items with zero stock hide both prices. All others show the price again,
      // since the holder may be reused.
      if (ui.unavailable == true) {
        holder.tvPrice.visibility = View.GONE
        holder.tvPriceBeforeDiscount?.visibility = View.GONE
      } else {
        holder.tvPrice.visibility = View.VISIBLE
        val singleLine = ui.singleLineTitle
        // In the vertical layout the title takes 1 line when a struck-through price is shown and 2
        // lines when it is not.
        if (ui.priceBeforeDiscount != null) {
          holder.tvPriceBeforeDiscount?.text = PriceFormatter.formatPrice(ui.priceBeforeDiscount)
          holder.tvPriceBeforeDiscount?.visibility = View.VISIBLE
          if (singleLine) {
            holder.tvName?.maxLines = 1
          }
        } else {
          holder.tvPriceBeforeDiscount?.visibility = View.GONE
          if (singleLine) {
            holder.tvName?.maxLines = 2
          }
        }
      }

      // Both tags are hidden first so a reused holder does not keep a tag from an earlier bind. A
      // tag option with no matching branch leaves both hidden.
      holder.tagNew.visibility = View.GONE
      holder.tagDiscount.visibility = View.GONE
      when (ui.tagType) {
        CRMItemListItemTagUIOption.CRM_ITEM_LIST_ITEM_TAG_UI_OPTION_DISCOUNT.value -> {
          when {
            // Translated text takes priority over the numeric amount. The discount and flash-sale
            // branches differ only in which setter they call on the tag view.
            ui.discountText != null -> {
              holder.tagDiscount.setDiscount(ui.discountText)
              holder.tagDiscount.visibility = View.VISIBLE
            }
            ui.discountAmount != null -> {
              holder.tagDiscount.setDiscount(holder.formatDiscount(ui.discountAmount))
              holder.tagDiscount.visibility = View.VISIBLE
            }
            else -> {
              holder.tagDiscount.visibility = View.GONE
            }
          }
        }
        CRMItemListItemTagUIOption.CRM_ITEM_LIST_ITEM_TAG_UI_OPTION_NEW.value -> {
          holder.tagNew.visibility = View.VISIBLE
        }
        CRMItemListItemTagUIOption.CRM_ITEM_LIST_ITEM_TAG_UI_OPTION_FLASH_SALE.value -> {
          when {
            ui.discountText != null -> {
              holder.tagDiscount.setFlashDiscount(ui.discountText)
              holder.tagDiscount.visibility = View.VISIBLE
            }
            ui.discountAmount != null -> {
              holder.tagDiscount.setFlashDiscount(holder.formatDiscount(ui.discountAmount))
              holder.tagDiscount.visibility = View.VISIBLE
            }
            else -> {
              holder.tagDiscount.visibility = View.GONE
            }
          }
        }
      }

      holder.tvUnavailable?.visibility = if(ui.showDivider) View.VISIBLE else View.GONE
      holder.root.setOnClickListener(listener)
    }

    // The stock request covers at most the first three products, matching the three holders.
    val productIds = items
      .take(3)
      .map { item ->
        PostItemsGetTask.Item(IdParser.toLong(item.itemid), null)
      }

    // Check if we already have stock data in cache
    val cachedStockList = SZChatMsgCache.productStockEntityCache().get(messageId)
    // The cached stock list is read again here, after binding.
    val currentState =
      SZChatMsgCache.getProductStockRefreshState(messageId)
    // A request starts only when the refresh state is 0. The state is set to 1 only when no stock
    // list is cached yet; with a cached list and state 0, every bind sends a request again.
    if (currentState == 0) {
      if (cachedStockList == null) {
        SZChatMsgCache.productStockRefreshCache()
          .put(messageId, 1)
      }

      // The callback is given this view, and the request carries the message id and whether the
      // message is outgoing.
      itemsTask.execute(
        PostItemsGetTask.ItemsRequest(
          messageId,
          productIds,
          this.message.isOutgoing
        ),
        ProductStockCallback(this)
      )
    }
  }

  /**
   * Inflates straight into this view, then builds holders from the inflated children.
   */
  private fun inflateAndBindViewHolders(layoutId: Int, isMultiItem: Boolean) {
    LayoutInflater.from(context).inflate(layoutId, this)

    // Multi-item layouts get one holder per item_N child found, in order. A missing child gets no
    // holder, and later indices shift down.
    if (isMultiItem) {
      val item1 = findViewById<View>(R.id.item_1)
      val item2 = findViewById<View>(R.id.item_2)
      val item3 = findViewById<View>(R.id.item_3)
      item1?.let { viewHolders.add(createViewHolder(it)) }
      item2?.let { viewHolders.add(createViewHolder(it)) }
      item3?.let { viewHolders.add(createViewHolder(it)) }
    } else {
      // A single-item layout uses this whole view as the card root, so child ids are looked up
      // across the entire inflated layout.
      viewHolders.add(createViewHolder(this))
    }
  }

  /**
   * Finds each child by id under the given root. The nullable holder fields accept views that are
   * absent from the layout.
   */
  private fun createViewHolder(view: View): ItemViewHolder {
    return ItemViewHolder(
      root = view,
      ivThumbnail = view.findViewById(R.id.iv_thumbnail),
      tvName = view.findViewById(R.id.tv_name),
      tvPrice = view.findViewById(R.id.tv_price),
      tvPriceBeforeDiscount = view.findViewById(R.id.tv_price_before_discount),
      tagNew = view.findViewById(R.id.tag_new),
      tagDiscount = view.findViewById(R.id.tag_discount),
      tvUnavailable = view.findViewById(R.id.tv_unavailable),
      tagSoldOut = view.findViewById(R.id.tag_sold_out)
    )
  }
}
