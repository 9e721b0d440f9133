/*
 * Renders the products of a chat message as a row, column or mixed grid of product cards, choosing
 * the layout from the list option and item count. bindItemList picks a data source from the
 * business tag, maps the cached entities or message fields into ItemUiModel values, and hands them
 * to bindItemViews, which fills the ViewHolders built by inflateLayout. Shopping-cart data, stock
 * and v_item details come from SZChatMsgCache, keyed by message id, and each has its own refresh
 * state. When a state allows it, a fetch runs through the shared PostItemsGetTask, and its
 * callbacks write back to the cache. After a successful stock fetch, refreshListener is told so
 * the owner can bind again.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.ixtefen.android.appkit.tools.helper.ScreenDimens
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_HORIZONTAL as HORIZONTAL
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_MIXED as MIXED
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemTagUIOption.CRM_ITEM_LIST_ITEM_TAG_UI_OPTION_DISCOUNT as ITEM_TAG_UI_OPTION_DISCOUNT
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemTagUIOption.CRM_ITEM_LIST_ITEM_TAG_UI_OPTION_NEW as ITEM_TAG_UI_OPTION_NEW
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMItemList
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatModuleRegistry
import com.dalveren.sdk.modules.chat.ChatTranslationProvider
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity
import com.dalveren.sz.sellersupport.chat.data.entity.ProductStockEntity
import com.dalveren.sz.sellersupport.chat.data.entity.VSKUItem
import com.dalveren.sz.sellersupport.chat.network.ImageUrlBuilder
import com.dalveren.sz.sellersupport.chat.network.executor.ResponseCallback
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask.Item
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask.ItemsRequest
import com.dalveren.sz.sellersupport.chat.util.FeatureToggles
import com.dalveren.sz.sellersupport.chat.util.IdParser
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.util.PriceFormatter
import com.dalveren.sz.sellersupport.chat.util.PriceTextUtil
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.view.base.RefreshListener
import com.dalveren.sz.sellersupport.chat.view.base.SZDiscountTagView
import com.dalveren.sz.sellersupport.chat.view.product.ProductChecks
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.dfpluginshopee15.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SZItemListFlexibleView : RelativeLayout {

  /**
   * Resource id of the inflated layout, or 0 when nothing is inflated; inflateLayout compares
   * against it so the same layout is not inflated twice.
   */
  private var layoutRes = 0
  /**
   * Set by inflateLayout for vertical layouts only; copied into multilineName so name line counts
   * can change with the strike-through price.
   */
  private var vertical = false
  /**
   * Holders in item_1, item_2, item_3 order, so the holder index matches the index of the model
   * list passed to bindItemViews.
   */
  private val viewHolders = mutableListOf<ViewHolder>()
  /**
   * Assigned at the start of bindItemList; messageId reads it, so any cache lookup before the
   * first bind throws UninitializedPropertyAccessException.
   */
  private lateinit var message: ChatMessage2
  /**
   * Called only from a successful stock fetch, and only when the response still belongs to the
   * message this view shows.
   */
  var refreshListener: RefreshListener? = null
  /**
   * One task instance runs every fetch from this view: cart details, v_item details and stock.
   */
  private val itemsTask = PostItemsGetTask()
  private val itemListState = CombinedItemListState()

  /**
   * Views of one product card; the nullable views may be missing from some layouts, and the others
   * must exist in every layout.
   */
  class ViewHolder(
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
    // Strike-through is set once when the holder is built, so binds only change the text and
    // visibility of the original price.
    init {
      tvPriceBeforeDiscount?.let {
        PriceTextUtil.setStrikeThrough(it, true)
      }
    }
  }

  /**
   * @property thumbnailId thumbnail image id
   * @property thumbnailSize thumbnail width and height
   * @property name name of item, may contain v_item name, if any v_item is present
   * @property price price of item
   * @property priceBeforeDiscount price before discount
   * @property discountText discount text
   * @property discountValue discount value
   * @property tagType tag to display "new" or "discount"
   * @property discountIsPercent discount is in percent or masked value
   * @property shopId shop id that sells the item
   * @property itemId item id to be bought
   * @property modelId modelId of real item
   * @property realSkuMappingValid if v_sku mapping to real item is valid
   * @property vskuItem vSKU real product mapping info if any v_item is present
   * @property multilineName should item name be multiline (up to 2 lines)
   * @property showDimOverlay whether the unavailable overlay is shown
   * @property hidePrice should hide both [price] and [priceBeforeDiscount]
   * @property soldOutConfig config for the sold out layout
   * @property stock current stock, the sold out tag is shown when it is 0
   */
  class ItemUiModel(
      val thumbnailId: String,
      val thumbnailSize: Int,
      val name: String,
      val price: String,
      val priceBeforeDiscount: String? = null,
      val discountText: String? = null,
      val discountValue: Int? = null,
      val tagType: Int? = null,
      val discountIsPercent: Boolean? = null,
      val shopId: Long,
      val itemId: Long,
      val modelId: Long? = null,
      val realSkuMappingValid: Boolean = true,
      val vskuItem: VSKUItem? = null,
      val multilineName: Boolean,
      val showDimOverlay: Boolean,
      val hidePrice: Boolean? = false,
      val soldOutConfig: SoldOutUIConfig? = null,
      val stock: Long? = null,
  )

  /**
   * @property isFixedWidth sold out tag width is capped by [TextView.setMaxWidth], otherwise set by [TextView.setWidth]
   * @property maxSoldOutSize size used for the sold out tag width
   * @property textSize sold out text size
   * @property horizontalPadding sold out text horizontal padding
   */
  data class SoldOutUIConfig(
      val isFixedWidth: Boolean? = false,
      val maxSoldOutSize: Int? = null,
      val textSize: Float? = null,
      val horizontalPadding: Int? = null,
  )

  /**
   * The layout is inflated here only for the editor preview; at runtime the children come from
   * inflateLayout on the first bind.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    if (isInEditMode) {
      LayoutInflater.from(context).inflate(
          R.layout.sz_generic_message_combined_item_list_option_horizontal_1,
          this
      )
    }
  }

  /**
   * Binds one message and then returns, without waiting for any fetch it starts. "Shopping Cart
   * Reminder" uses the cart data. The four other named tags fall through to the item_list path
   * after the when. Any other tag clears the view. itemListUiOption selects the layout and
   * itemTagUiOption selects the "new" or discount tag.
   */
  fun bindItemList(message: ChatMessage2, imData: ChatMsgCRMItemList, businessTag: String,
      itemListUiOption: Int, itemTagUiOption: Int) {
    this.message = message
    when (businessTag) {
      "Shopping Cart Reminder" -> {
        // A cart with no shopping_cart or no items leaves the view as it was, without inflating or
        // binding anything.
        val cart = imData.shopping_cart ?: return
        val items = cart.chat_cart_item_list
        if (items.isNullOrEmpty()) {
          return
        }
        inflateLayout(itemListUiOption, items.size)
        var thumbnailSize = ResourceUtils
            .getDimen(R.dimen.sz_generic_message_product_item_pic_small_size)
        // A mixed layout with a single item is the only cart case that uses the big thumbnail
        // size.
        if (itemListUiOption == MIXED.value && items.size == 1) {
          thumbnailSize = ResourceUtils
              .getDimen(R.dimen.sz_generic_message_product_item_pic_big_size)
        }
        // Unchecked casts of the cached values; each is null when nothing is cached for this
        // message id.
        val realEntities = SZChatMsgCache.shoppingCartEntityCache().get(messageId) as List<ProductItemEntity>?
        val stockEntities = SZChatMsgCache.productStockEntityCache().get(messageId) as List<ProductStockEntity>?
        val vskuProductEntities = SZChatMsgCache.vskuProductEntityCache().get(messageId) as List<ProductItemEntity>?
        val vskuEntities = vskuProductEntities?.associateBy { it.item_id }.orEmpty()
        AppLogger.log("SZItemListFlexibleView- refreshItems bindCart $messageId, vskuEntities: ${vskuEntities.size}")
        // The cart refresh state decides the binding. State 0 binds what is cached and starts a
        // fetch. State 3 binds cached entities only. State 4 binds placeholders. Any other state
        // binds nothing.
        when (SZChatMsgCache.getShoppingCartRefreshState(messageId)) {
          0 -> {
            // With no cached entities, the state is moved to 1 before the fetch below starts, so a
            // bind that reads state 1 draws nothing and starts no second fetch.
            if (realEntities == null) {
              SZChatMsgCache.shoppingCartRefreshCache().put(messageId, 1)
            } else {
              // A failure while building or binding any model is logged and the whole list stays
              // unbound, but the fetch below still starts.
              try {
                bindItemViews(realEntities.mapIndexed { index, realEntity ->
                  val currentStock = stockEntities?.find { stockEntity ->
                    stockEntity.productId == realEntity.item_id
                  }?.stock ?: realEntity.stock
                  val hidePrice =
                      currentStock == 0L && itemListUiOption == MIXED.value
                  val soldOutConfig = createSoldOutConfig(itemListUiOption, index, items.size)
                  val vskuEntity = vskuEntities[realEntity.item_id]
                  ItemUiModel(
                      thumbnailId = if (vskuEntity != null) vskuEntity.image else realEntity.image,
                      thumbnailSize = thumbnailSize,
                      name = if (FeatureToggles.isNewItemInfoEnabled()) {
                        // With the new item-info toggle on, the name comes from getDisplayName and
                        // may be translated; the v_item name is then not used.
                        getDisplayName(realEntity)
                      } else if (vskuEntity != null) {
                        vskuEntity.name
                      } else {
                        realEntity.name
                      },
                      price = if (vskuEntity != null) vskuEntity.price else realEntity.price,
                      tagType = itemTagUiOption,
                      shopId = realEntity.shop_id,
                      itemId = realEntity.item_id,
                      modelId = realEntity.modelId,
                      realSkuMappingValid = vskuEntity?.isRealSkuMappingValid ?: true,
                      vskuItem = vskuEntity?.vskuItem,
                      multilineName = vertical,
                      showDimOverlay = (vskuEntity?.status ?: realEntity.status) == 0,
                      hidePrice = hidePrice,
                      soldOutConfig = soldOutConfig,
                      stock = currentStock
                  )
                })
              } catch (e: Exception) {
                AppLogger.logException(e)
              }
            }
            // Filled as a side effect of the map below, keyed by real item id, with the request
            // items that carry a v_item.
            val vItemInfo = mutableMapOf<Long, Item>()
            // request details of the first three cart items, remembering the ones mapped to a v_item
            val requestItems = items.take(3).map { info ->
              val itemId = IdParser.toLong(info.item_id)
              val modelId = IdParser.toLong(info.model_id)
              val vItem = info.v_sku_item
              // A v_item counts only with a v_item_id above 0; a null or 0 id makes a plain
              // real-item request.
              if (vItem != null && vItem.v_item_id != null && vItem.v_item_id > 0) {
                Item(info.shop_id, itemId, modelId, vItem.v_shop_id,
                    vItem.v_item_id, vItem.v_model_id).apply {
                  vItemInfo[itemId] = this
                }
              } else {
                Item(info.shop_id, itemId, modelId)
              }
            }
            if (FeatureToggles.isNewItemInfoEnabled()) {
              // lifecycleScope is used only when the context is a LifecycleOwner; otherwise, or if
              // getting it throws, scope is null and no fetch runs on this path.
              val scope = try {
                (context as? LifecycleOwner)?.lifecycleScope
              } catch (e: Throwable) {
                AppLogger.logException(e)
                ErrorReporter.report(e)
                null
              }
              // Message id and seller side are read before the launch, so the IO block uses the
              // values of this bind even if the view is bound to another message meanwhile.
              val requestMessageId = messageId
              val isSellerSide = message.isSellerSide
              scope?.launch(Dispatchers.IO) {
                itemsTask.execute(
                    ItemsRequest(requestMessageId, requestItems, isSellerSide),
                    ShoppingCartItemsCallback(this@SZItemListFlexibleView, vItemInfo)
                )
              }
            } else {
              // With the toggle off, the task is executed directly on the calling thread instead
              // of inside a coroutine.
              itemsTask.execute(
                  ItemsRequest(messageId, requestItems, message.isSellerSide),
                  ShoppingCartItemsCallback(this, vItemInfo)
              )
            }
          }
          // State 3 builds the same models as state 0 but starts no cart fetch.
          3 -> {
            if (realEntities != null) {
              try {
                bindItemViews(realEntities.mapIndexed { index, realEntity ->
                  val currentStock = stockEntities?.find {
                    it.productId == realEntity.item_id
                  }?.stock ?: realEntity.stock
                  val hidePrice = (currentStock == 0L) &&
                      itemListUiOption == MIXED.value
                  val soldOutConfig = createSoldOutConfig(itemListUiOption, index, items.size)
                  val vskuEntity = vskuEntities[realEntity.item_id]
                  ItemUiModel(
                      thumbnailId = if (vskuEntity != null) vskuEntity.image else realEntity.image,
                      thumbnailSize = thumbnailSize,
                      name = if (FeatureToggles.isNewItemInfoEnabled()) {
                        getDisplayName(realEntity)
                      } else if (vskuEntity != null) {
                        vskuEntity.name
                      } else {
                        realEntity.name
                      },
                      price = if (vskuEntity != null) vskuEntity.price else realEntity.price,
                      tagType = itemTagUiOption,
                      shopId = realEntity.shop_id,
                      itemId = realEntity.item_id,
                      modelId = realEntity.modelId,
                      realSkuMappingValid = vskuEntity?.isRealSkuMappingValid ?: true,
                      vskuItem = vskuEntity?.vskuItem,
                      multilineName = vertical,
                      showDimOverlay = (vskuEntity?.status ?: realEntity.status) == 0,
                      hidePrice = hidePrice,
                      soldOutConfig = soldOutConfig,
                      stock = currentStock
                  )
                })
              } catch (e: Exception) {
                AppLogger.logException(e)
              }
            }
          }
          // One placeholder card per cart item, with empty text, zero ids and the dim overlay on;
          // stock is null, so the sold-out tag stays hidden.
          4 -> {
            bindItemViews(
                MutableList(items.size) { _ ->
                  ItemUiModel(
                      thumbnailId = "",
                      thumbnailSize = thumbnailSize,
                      name = "",
                      price = "",
                      shopId = 0,
                      itemId = 0,
                      multilineName = vertical,
                      showDimOverlay = true
                  )
                })
          }
          else -> {
            // nothing to bind in the other states
          }
        }
        // The state is read again here, so a state-0 bind that the fetch has already moved to 3
        // also gets a stock refresh; stock requests carry only item and model ids.
        if (SZChatMsgCache.getShoppingCartRefreshState(
                messageId
            ) == 3
        ) {
          refreshProductStock(
              items.take(3).map {
                Item(IdParser.toLong(it.item_id), IdParser.toLong(it.model_id))
              })
        }
        // v_item details are fetched only while their refresh state is 0, and only for the first
        // three items with a v_item_id above 0.
        if (SZChatMsgCache.getVskuProductRefreshState(
                messageId
            ) == 0
        ) {
          val vItemInfo =
              items.take(3).filter { (it.v_sku_item?.v_item_id ?: 0L) > 0 }
                  .map {
                    val itemId = IdParser.toLong(it.item_id)
                    val modelId = IdParser.toLong(it.model_id)
                    val vItem = it.v_sku_item
                    Item(it.shop_id, itemId, modelId, vItem.v_shop_id,
                        vItem.v_item_id, vItem.v_model_id)
                  }
          // No v_items among the first three items means there is nothing to request.
          if (vItemInfo.isEmpty()) {
            return
          }
          // Maps real item id to its request so VskuItemsCallback can match returned v_items to
          // cart rows.
          val vItemMapping = vItemInfo.associateBy { it.itemId }
          itemsTask.execute(
              ItemsRequest(messageId, vItemInfo, message.isSellerSide),
              VskuItemsCallback(this, vItemMapping)
          )
        }
        // The cart path ends here, so the item_list code below never runs for cart messages.
        return
      }
      "Offer Vouchers" -> {
      }
      "New Arrival Updates" -> {
      }
      "Invite New Followers" -> {
      }
      "Send Custom Message" -> {
      }
      else -> {
        // any other tag hides the list
        layoutRes = 0
        // Holders are cleared with the views so a later bind cannot write into views that were
        // removed.
        removeAllViews()
        viewHolders.clear()
        return
      }
    }
    // Shared path for the four named non-cart tags; a missing or empty item_list leaves the view
    // as it was.
    val itemList = imData.item_list ?: return
    val items = itemList.chat_product_infos
    if (items.isNullOrEmpty()) {
      return
    }
    inflateLayout(itemListUiOption, items.size)
    var thumbnailSize = ResourceUtils
        .getDimen(R.dimen.sz_generic_message_product_item_pic_small_size)
    // Decides the discountIsPercent flag passed to the discount tag. Horizontal with 2 items gives
    // true, mixed with 1 or 2 items gives true, and mixed with 3 items or any vertical list gives
    // false.
    val isDoubleNameProduct =
        when (itemListUiOption) {
          HORIZONTAL.value -> items.size == 2
          MIXED.value -> {
            if (items.size == 1) {
              thumbnailSize = ResourceUtils
                  .getDimen(R.dimen.sz_generic_message_product_item_pic_big_size)
            }
            items.size == 1 || items.size == 2
          }
          else -> false
        }
    // Stock cached by an earlier refreshProductStock call for this message, or null before the
    // first successful fetch.
    val entities = SZChatMsgCache.productStockEntityCache().get(messageId) as List<ProductStockEntity>?
    bindItemViews(items.mapIndexed { index, imData ->
      val discountTagOff = FeatureToggles.isEnabled("955cdfcd5a340751e6232e43e744aa4ecf34118c5d58441dd3b7bb5835f54cca")
      val discountText =
          if (!discountTagOff &&
              FeatureToggles.isEnabled("4af31dcc73b383073fbdb213253ffbc459a849461e5fecd9783b704656c053e5") &&
              !imData.discount_text.isNullOrEmpty()
          ) {
            imData.discount_text
          } else {
            null
          }
      // the discount value is only used when no discount text is shown
      val discountValue =
          if (!discountTagOff &&
              discountText == null &&
              (imData.discount?.toInt() ?: 0) > 0
          ) {
            imData.discount?.toInt()
          } else {
            null
          }
      // Only the fetched stock is used here; with no cached entry currentStock is null, so neither
      // the sold-out tag nor hidePrice applies.
      val currentStock = entities?.find {
        it.productId == imData.itemid
      }?.stock
      val hidePrice =
          (currentStock == 0L) && itemListUiOption == MIXED.value
      val soldOutConfig = createSoldOutConfig(itemListUiOption, index, items.size)
      val pvItem = ProductChecks(imData, null)
      ItemUiModel(
          thumbnailId = imData.thumbUrl ?: "",
          thumbnailSize = thumbnailSize,
          name =
          if (FeatureToggles.isNewItemInfoEnabled()) {
            // The display name uses the host form when the message is outgoing, sent by the shop,
            // or when the item belongs to the shop of the current session.
            val isChatHostShop = message.isOutgoing || message.isSentByShop
            pvItem.displayName(isChatHostShop || pvItem.shopId == UserSession.getShopId())
          } else {
            imData.name ?: ""
          },
          price = imData.price ?: "",
          priceBeforeDiscount =
          if (FeatureToggles.isPriceBeforeDiscountHidden() ||
              imData.price_before_discount == imData.price
          ) {
            null
          } else {
            imData.price_before_discount
          },
          discountText = discountText,
          discountValue = discountValue,
          tagType = itemTagUiOption,
          discountIsPercent = isDoubleNameProduct,
          shopId = imData.shopid ?: 0,
          itemId = imData.itemid ?: 0,
          multilineName = vertical,
          showDimOverlay = false,
          hidePrice = hidePrice,
          soldOutConfig = soldOutConfig,
          stock = currentStock
      )
    })
    // Stock is requested for the first three items by item id only, with no model id.
    refreshProductStock(items.take(3).map {
      Item(IdParser.toLong(it.itemid), null)
    })
  }

  /**
   * Picks the layout from the option and the item count. Any count above 2 uses the three-card
   * layout; for example 5 horizontal items give horizontal_3. Any option other than HORIZONTAL or
   * MIXED is treated as vertical.
   */
  private fun inflateLayout(itemListUiOption: Int, size: Int) {
    vertical = false
    val requestLayout =
        if (itemListUiOption == HORIZONTAL.value) {
          when (size) {
            1 -> R.layout.sz_generic_message_combined_item_list_option_horizontal_1
            2 -> R.layout.sz_generic_message_combined_item_list_option_horizontal_2
            else -> R.layout.sz_generic_message_combined_item_list_option_horizontal_3
          }
        } else if (itemListUiOption == MIXED.value) {
          when (size) {
            1 -> R.layout.sz_generic_message_combined_item_list_option_mixed_1
            2 -> R.layout.sz_generic_message_combined_item_list_option_mixed_2
            else -> R.layout.sz_generic_message_combined_item_list_option_mixed_3
          }
        } else {
          vertical = true
          when (size) {
            1 -> R.layout.sz_generic_message_combined_item_list_option_vertical_1
            2 -> R.layout.sz_generic_message_combined_item_list_option_vertical_2
            else -> R.layout.sz_generic_message_combined_item_list_option_vertical_3
          }
        }
    // Inflation and holder creation happen only when the layout changes, so rebinding with the
    // same option and count reuses the existing holders.
    if (layoutRes != requestLayout) {
      layoutRes = requestLayout
      removeAllViews()
      viewHolders.clear()
      LayoutInflater.from(context).inflate(layoutRes, this)
      // Multi-card layouts hold cards under item_1 to item_3, and any missing id is skipped; a
      // single-card layout uses this view itself as the card root.
      if (size > 1) {
        findViewById<View>(R.id.item_1)?.let { viewHolders.add(createViewHolder(it)) }
        findViewById<View>(R.id.item_2)?.let { viewHolders.add(createViewHolder(it)) }
        findViewById<View>(R.id.item_3)?.let { viewHolders.add(createViewHolder(it)) }
      } else {
        viewHolders.add(createViewHolder(this))
      }
    }
  }

  /**
   * Pairs models and holders by index. Models beyond the holder count are ignored, and holders
   * beyond the model count keep whatever they showed before.
   */
  private fun bindItemViews(items: List<ItemUiModel>) {
    viewHolders.forEachIndexed { index, holder ->
      val item = items.getOrNull(index)
      if (item != null) {
        val clickListener = ItemListClickListener(item, this)
        val imageUrl = ImageUrlBuilder.buildImageUrl(item.thumbnailId)
        holder.ivThumbnail.apply {
          // An empty built URL loads the placeholder drawable; otherwise the image is resized to
          // the square thumbnail size, center-cropped, and shown over the same placeholder.
          if (imageUrl.isEmpty()) {
            ImageLoaderHolder.getImageLoader()
                .with(context)
                .load(R.drawable.sz_generic_product_list_item_placeholder_2)
                .into(this)
          } else {
            ImageLoaderHolder.getImageLoader()
                .with(context)
                .load(imageUrl)
                .override(item.thumbnailSize, item.thumbnailSize)
                .centerCrop()
                .placeholder(R.drawable.sz_generic_product_list_item_placeholder_2)
                .into(this)
          }
        }
        val soldOutSize = item.soldOutConfig
        // Only a mixed layout with one item sets isFixedWidth, so only there the size is a maximum
        // width; everywhere else it is a fixed width, with the small size as default when no
        // config is given.
        if (soldOutSize?.isFixedWidth == true) {
          holder.tagSoldOut.maxWidth = soldOutSize.maxSoldOutSize ?: ResourceUtils
              .getDimen(R.dimen.sz_generic_message_bg_sold_out_small_size)
        } else {
          holder.tagSoldOut.width = soldOutSize?.maxSoldOutSize ?: ResourceUtils
              .getDimen(R.dimen.sz_generic_message_bg_sold_out_small_size)
        }
        // setTextSize(float) uses sp, so the default gives a 10sp sold-out label.
        holder.tagSoldOut.textSize = soldOutSize?.textSize ?: 10f
        holder.tagSoldOut.setPadding(
            soldOutSize?.horizontalPadding ?: ScreenDimens.horizontalPaddingSmall,
            ScreenDimens.verticalPadding,
            soldOutSize?.horizontalPadding ?: ScreenDimens.horizontalPaddingSmall,
            ScreenDimens.verticalPadding
        )
        // The sold-out tag shows only for a stock of exactly 0; null or positive stock hides it.
        holder.tagSoldOut.visibility = if (item.stock == 0L) VISIBLE else GONE
        holder.tvName?.text = item.name
        // Under the new item-info toggle the price is shown as received; otherwise it goes through
        // PriceFormatter, while the original price is always formatted.
        val price = if (FeatureToggles.isNewItemInfoEnabled()) {
          item.price
        } else {
          PriceFormatter.formatPrice(item.price)
        }
        holder.tvPrice.text = price
        val priceBeforeDiscountText = holder.tvPriceBeforeDiscount
        val multilineName = item.multilineName
        val priceBeforeDiscount = item.priceBeforeDiscount
        // In vertical layouts the name gets one line when the struck price is shown and two lines
        // otherwise, so the card keeps its height.
        if (priceBeforeDiscount != null) {
          priceBeforeDiscountText?.text = PriceFormatter.formatPrice(priceBeforeDiscount)
          priceBeforeDiscountText?.visibility = VISIBLE
          if (multilineName) {
            holder.tvName?.maxLines = 1
          }
        } else {
          priceBeforeDiscountText?.visibility = GONE
          if (multilineName) {
            holder.tvName?.maxLines = 2
          }
        }
        // hidePrice overrides the visibility set above, hiding both prices even when an original
        // price exists.
        if (item.hidePrice == true) {
          holder.tvPrice.visibility = GONE
          priceBeforeDiscountText?.visibility = GONE
        } else {
          holder.tvPrice.visibility = VISIBLE
          priceBeforeDiscountText?.visibility = if (priceBeforeDiscount != null) VISIBLE else GONE
        }
        val tagType = item.tagType
        // Both tags are reset first because holders are reused across binds and may still show a
        // tag from an earlier item.
        holder.tagNew.visibility = GONE
        holder.tagDiscount.visibility = GONE
        if (tagType == ITEM_TAG_UI_OPTION_NEW.value) {
          holder.tagNew.visibility = VISIBLE
        } else if (tagType == ITEM_TAG_UI_OPTION_DISCOUNT.value) {
          val tag = holder.tagDiscount
          // Discount text wins over the numeric value; with neither set, the discount tag stays
          // hidden.
          if (item.discountText != null) {
            tag.setDiscount(item.discountText)
            tag.visibility = VISIBLE
          } else if (item.discountValue != null) {
            tag.setDiscountValue(item.discountValue, item.discountIsPercent ?: false)
            tag.visibility = VISIBLE
          }
        }
        holder.tvUnavailable?.visibility = if (item.showDimOverlay) VISIBLE else GONE
        // A new listener built from this item's model is attached on every bind, replacing the one
        // from an earlier item.
        holder.root.setOnClickListener(clickListener)
      }
    }
  }

  /**
   * Looks up each view inside the card root; the ids bound to non-null ViewHolder parameters must
   * exist in every layout used.
   */
  private fun createViewHolder(root: View): ViewHolder {
    return ViewHolder(
        root = root,
        ivThumbnail = root.findViewById(R.id.iv_thumbnail),
        tvName = root.findViewById(R.id.tv_name),
        tvPrice = root.findViewById(R.id.tv_price),
        tvPriceBeforeDiscount = root.findViewById(R.id.tv_price_before_discount),
        tagNew = root.findViewById(R.id.tag_new),
        tagDiscount = root.findViewById(R.id.tag_discount),
        tvUnavailable = root.findViewById(R.id.tv_unavailable),
        tagSoldOut = root.findViewById(R.id.tag_sold_out)
    )
  }

  private val messageId: Long
    get() = message.msgId

  /**
   * Returns the translated name only when the translation provider reports translation on for this
   * message, the message is not outgoing and the translated name is non-empty; in every other
   * case, including a missing provider, it returns the entity name, or an empty string for a null
   * name.
   */
  private fun getDisplayName(entity: ProductItemEntity): String {
    val messageItemName = entity.name ?: ""
    val chatModuleSettings =
        ChatModuleRegistry.getInstance().modules.findModule(1020)?.provider as? ChatTranslationProvider
    val isChannelTranslationEnabled =
        chatModuleSettings?.isTranslationEnabled(
            message
        ) ?: false
    val hasTranslatedName =
        entity.translatedItemName?.getTranslatedName()?.isNotEmpty() == true
    return if (!isChannelTranslationEnabled) {
      messageItemName
    } else if (message.isOutgoing || !hasTranslatedName) {
      messageItemName
    } else {
      entity.translatedItemName?.getTranslatedName() ?: messageItemName
    }
  }

  /**
   * Sizes the sold-out tag per layout and card position. For example a horizontal list of 3 uses
   * the small size with 10sp text. A mixed list of 1 uses the big size with 12sp text as a maximum
   * width. In a mixed list of 3, only the first card gets the normal size with 12sp text and the
   * rest get the small size.
   */
  private fun createSoldOutConfig(
      itemListUiOption: Int,
      index: Int,
      size: Int
  ): SoldOutUIConfig {
    val isMixedSingle = itemListUiOption == MIXED.value && size == 1
    val maxSoldOutSize: Int
    val textSize: Float
    val horizontalPadding: Int
    when {
      itemListUiOption == HORIZONTAL.value -> {
        if (size == 3) {
          maxSoldOutSize = ResourceUtils
              .getDimen(R.dimen.sz_generic_message_bg_sold_out_small_size)
          textSize = 10f
          horizontalPadding = ScreenDimens.horizontalPaddingSmall
        } else {
          maxSoldOutSize = ResourceUtils
              .getDimen(R.dimen.sz_generic_message_bg_sold_out_normal_size)
          textSize = 12f
          horizontalPadding = ScreenDimens.horizontalPaddingNormal
        }
      }
      itemListUiOption == MIXED.value -> {
        when (size) {
          1 -> {
            maxSoldOutSize = ResourceUtils
                .getDimen(R.dimen.sz_generic_message_bg_sold_out_big_size)
            textSize = 12f
            horizontalPadding = ScreenDimens.horizontalPaddingNormal
          }
          2 -> {
            maxSoldOutSize = ResourceUtils
                .getDimen(R.dimen.sz_generic_message_bg_sold_out_normal_size)
            textSize = 12f
            horizontalPadding = ScreenDimens.horizontalPaddingNormal
          }
          else -> {
            if (index == 0) {
              maxSoldOutSize = ResourceUtils
                  .getDimen(R.dimen.sz_generic_message_bg_sold_out_normal_size)
              textSize = 12f
              horizontalPadding = ScreenDimens.horizontalPaddingNormal
            } else {
              maxSoldOutSize = ResourceUtils
                  .getDimen(R.dimen.sz_generic_message_bg_sold_out_small_size)
              textSize = 10f
              horizontalPadding = ScreenDimens.horizontalPaddingSmall
            }
          }
        }
      }
      else -> {
        maxSoldOutSize = ResourceUtils
            .getDimen(R.dimen.sz_generic_message_bg_sold_out_small_size)
        textSize = 10f
        horizontalPadding = ScreenDimens.horizontalPaddingSmall
      }
    }
    return SoldOutUIConfig(isMixedSingle, maxSoldOutSize, textSize, horizontalPadding)
  }

  /**
   * Runs only while the stock refresh state for this message is 0. It marks the state as 1 only
   * when no stock is cached yet, so with cached stock the state stays 0 until a callback sets it.
   */
  private fun refreshProductStock(realItems: List<Item>) {
    val stockEntities = SZChatMsgCache.productStockEntityCache().get(messageId)
    if (SZChatMsgCache.getProductStockRefreshState(messageId) ==
        0
    ) {
      if (stockEntities == null) {
        SZChatMsgCache.productStockRefreshCache().put(messageId, 1)
      }
      itemsTask.execute(
          ItemsRequest(messageId, realItems, message.isSellerSide),
          object : ResponseCallback<List<ProductItemEntity>>() {
            // A failed fetch stores state 4 for that message id and does not notify
            // refreshListener.
            override fun onError(
                errorCode: Int,
                entityId: Long,
                msg: String
            ) {
              // The view may have been rebound to another message by the time the response
              // arrives, so the result is stored under the response's own id rather than the
              // current message id.
              SZChatMsgCache.productStockRefreshCache()
                  .put(entityId, 4)
            }

            // The fetched entities are reduced to item id and stock, cached with state 3, and the
            // listener runs only when this view still shows the same message.
            override fun onSuccess(entityId: Long, data: List<ProductItemEntity>) {
              SZChatMsgCache.productStockEntityCache()
                  .put(
                      entityId,
                      data.map {
                        ProductStockEntity(it.item_id, it.stock)
                      }
                  )
              SZChatMsgCache.productStockRefreshCache()
                  .put(entityId, 3)
              if (entityId == this@SZItemListFlexibleView.messageId) {
                refreshListener?.onRefresh(message)
              }
            }
          })
    }
  }
}
