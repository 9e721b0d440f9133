package com.dalveren.live.livestreaming.audience.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

/** The product on show in the live room, shared by the room's views. */
public class ProductInfoViewModel extends ViewModel {
    public final MutableLiveData<ProductInfoEntity> productData = new MutableLiveData<>();

    public void updateProduct(ProductInfoEntity product) {
        productData.setValue(product);
    }
}
