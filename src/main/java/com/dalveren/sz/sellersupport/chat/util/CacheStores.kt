/*
 * Holds one lazily built PersistentJsonDataStore for each cached chat entity type. Each store is
 * backed by a DataStoreManager store under its own name and paired with a Gson TypeToken that
 * tells it how to turn the stored JSON back into that type. Every store reads the shared
 * baseContext while it is being created, so baseContext must be assigned before any store is first
 * read. Once built, a store stays bound to the context it was created with. Reassigning
 * baseContext later only affects stores that have not been touched yet.
 */
package com.dalveren.sz.sellersupport.chat.util

import com.google.gson.reflect.TypeToken
import com.dalveren.core.context.AppContext
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.sz.sellersupport.chat.data.cache.PersistentJsonDataStore
import com.dalveren.sz.sellersupport.chat.data.entity.CsatInfoEntity
import com.dalveren.sz.sellersupport.chat.data.entity.EvaluationInfoEntity
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoWithCoinEntity
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity
import com.dalveren.sz.sellersupport.chat.data.viewmodel.SzItemV2
import com.dalveren.sz.sellersupport.chat.network.model.InsuranceProductEntity
import com.dalveren.sz.sellersupport.chat.network.model.InsuranceVoucherEntity

object CacheStores {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the first
     * access to any store below fails in the same way.
     */
    lateinit var baseContext: AppContext

    /**
     * Built on first access and then reused. The default synchronized lazy means concurrent first
     * reads still create a single store, and if creation throws, the next access tries again.
     */
    val voucherStore: PersistentJsonDataStore<GetVoucherResponseEntity>
            by lazy {            val store = DataStoreManager.getDataStore(this.baseContext, "voucher_data_store")
            val tt = TypeToken.get(GetVoucherResponseEntity::class.java)
            PersistentJsonDataStore(store, tt)
        }

    val evaluationStore: PersistentJsonDataStore<EvaluationInfoEntity>
            by lazy {            val store = DataStoreManager.getDataStore(this.baseContext, "evaluation_data_store")
            val tt = TypeToken.get(EvaluationInfoEntity::class.java)
            PersistentJsonDataStore(store, tt)
        }

    val csatStore: PersistentJsonDataStore<CsatInfoEntity> by lazy {
        val store = DataStoreManager.getDataStore(this.baseContext, "csat_data_store")
        val tt = TypeToken.get(CsatInfoEntity::class.java)
        PersistentJsonDataStore(store, tt)
    }

    /**
     * getParameterized returns a TypeToken with a wildcard type argument, so the cast supplies the
     * List<ProductItemEntity> type the store needs to deserialize a list. The warning is
     * suppressed because generic arguments are erased at runtime and the cast cannot be checked.
     */
    @Suppress("UNCHECKED_CAST")
    val cartStore: PersistentJsonDataStore<List<ProductItemEntity>>
            by lazy {            val tt = TypeToken.getParameterized(List::class.java, ProductItemEntity::class.java) as TypeToken<List<ProductItemEntity>>
            val store = DataStoreManager.getDataStore(this.baseContext, "cbc_cart_data_store")
            PersistentJsonDataStore(store, tt)
        }

    val orderRateStore: PersistentJsonDataStore<OrderInfoWithCoinEntity>
            by lazy {            val store = DataStoreManager.getDataStore(this.baseContext, "crm_order_rate_data_store")
            val tt = TypeToken.get(OrderInfoWithCoinEntity::class.java)
            PersistentJsonDataStore(store, tt)
        }

    val insuranceVoucherStore: PersistentJsonDataStore<InsuranceVoucherEntity>
            by lazy {            val store = DataStoreManager.getDataStore(this.baseContext, "insurance_voucher_data_store")
            val tt = TypeToken.get(InsuranceVoucherEntity::class.java)
            PersistentJsonDataStore(store, tt)
        }

    val insuranceProductStore: PersistentJsonDataStore<InsuranceProductEntity>
            by lazy {            val store = DataStoreManager.getDataStore(this.baseContext, "insurance_product_data_store")
            val tt = TypeToken.get(InsuranceProductEntity::class.java)
            PersistentJsonDataStore(store, tt)
        }

    /**
     * Uses the same element type and TypeToken as cartStore but a separate store name, so the two
     * lists are saved and read independently.
     */
    @Suppress("UNCHECKED_CAST")
    val vskuProductStore: PersistentJsonDataStore<List<ProductItemEntity>>
            by lazy {            val tt = TypeToken.getParameterized(List::class.java, ProductItemEntity::class.java) as TypeToken<List<ProductItemEntity>>
            val store = DataStoreManager.getDataStore(this.baseContext, "vsku_product_data_store")
            PersistentJsonDataStore(store, tt)
        }

    val itemV2Store: PersistentJsonDataStore<SzItemV2>
            by lazy {            val store = DataStoreManager.getDataStore(
                baseContext,
                "item_v2_data_store"
            )
            val tt = TypeToken.get(SzItemV2::class.java)
            PersistentJsonDataStore(store, tt)
        }
}
