package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.web.WebRegister;

/**
 * Final step of the image search. It either shows the error dialog or returns the result to the
 * caller.
 */
public class SearchContinuation implements bolts.Continuation {
   public final SearchPreviewView view;

   public SearchContinuation(SearchPreviewView view) {
      this.view = view;
   }

   @Override
   public Object then(bolts.Task task) throws Exception {
      // When the task faulted, the error is logged under "image_search" and the user gets the
      // retry dialog.
      if (task.isFaulted()) {
         AppLogger.logError("image_search", task.getError());
         AppLogger.logException(task.getError());
         this.view.showError();
      } else {
         PopData popData = new PopData();
         // The caller receives RESULT_OK (-1) with a "popData" extra holding a PopData with count
         // 0 and data taken from its result.
         popData.setCount(0);
         popData.setData(WebRegister.GSON.toJson(task.getResult()));
         Intent intent = new Intent();
         intent.putExtra("popData", WebRegister.GSON.toJson(popData));
         this.view.activity.setResult(Activity.RESULT_OK, intent);
         this.view.activity.finish();
      }

      return null;
   }
}
