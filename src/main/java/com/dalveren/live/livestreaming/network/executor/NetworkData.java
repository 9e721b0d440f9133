/*
 * Response envelope of an error code, a message and a generic payload. An err_code of 0 means
 * success and any other value means an error.
 */
package com.dalveren.live.livestreaming.network.executor;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.Entity;

@Keep
public class NetworkData<T> extends Entity {

   public int err_code;
   public String err_msg;
   public T data;

   /**
    * Success form: err_code is fixed at 0 even when errorMsg is non-null, so hasError returns
    * false.
    */
   public NetworkData(T data, String errorMsg) {
      this.data = data;
      this.err_code = 0;
      this.err_msg = errorMsg;
   }

   public NetworkData(int err_code, String errorMsg) {
      this.err_code = err_code;
      this.err_msg = errorMsg;
      this.data = null;
   }

   public boolean hasError() {
      return err_code != 0;
   }
}
