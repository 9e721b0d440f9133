/*
 * Holds direct references to the views of a debug panel whose root is a NestedScrollView, so
 * callers reach its buttons, check boxes, text inputs, labels and progress bar through typed
 * fields instead of repeated lookups. The constructor receives the views in a fixed positional
 * order and assigns them to final fields, and getRoot hands back the scroll view as the top of the
 * hierarchy. No view is created, inflated or looked up here; whoever calls the constructor must
 * already hold the inflated layout.
 */
package com.dalveren.app.container.dre.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, whose contract is that getRoot returns the outermost view of the bound
 * layout.
 */
public final class DebugPanelBinding implements ViewBinding {
   /**
    * The button fields are declared alphabetically, not in the order the constructor takes them,
    * so the field list says nothing about parameter positions.
    */
   @NonNull
   public final Button btnEleventh;
   @NonNull
   public final Button btnFifteenth;
   @NonNull
   public final Button btnFifth;
   @NonNull
   public final Button btnFourteenth;
   @NonNull
   public final Button btnFourth;
   @NonNull
   public final Button btnNinth;
   @NonNull
   public final Button btnPrimary;
   @NonNull
   public final Button btnSecond;
   @NonNull
   public final Button btnSeventeenth;
   @NonNull
   public final Button btnSeventh;
   @NonNull
   public final Button btnSixteenth;
   @NonNull
   public final Button btnSixth;
   @NonNull
   public final Button btnTenth;
   @NonNull
   public final Button btnThird;
   @NonNull
   public final Button btnThirteenth;
   @NonNull
   public final Button btnTwelfth;
   /**
    * Check boxes, like the other views, are exposed without listeners; their checked state is read
    * or set by code outside this class.
    */
   @NonNull
   public final CheckBox chkEighth;
   @NonNull
   public final CheckBox chkEleventh;
   @NonNull
   public final CheckBox chkFifth;
   @NonNull
   public final CheckBox chkFirst;
   @NonNull
   public final CheckBox chkFourth;
   @NonNull
   public final CheckBox chkNinth;
   @NonNull
   public final CheckBox chkSeventh;
   @NonNull
   public final CheckBox chkSixth;
   @NonNull
   public final CheckBox chkTenth;
   @NonNull
   public final CheckBox chkThird;
   @NonNull
   public final CheckBox chkThirteenth;
   @NonNull
   public final CheckBox chkTwelfth;
   @NonNull
   public final EditText inputEighth;
   @NonNull
   public final EditText inputFifth;
   @NonNull
   public final EditText inputFirst;
   @NonNull
   public final EditText inputFourth;
   @NonNull
   public final EditText inputSecond;
   @NonNull
   public final EditText inputSeventh;
   @NonNull
   public final EditText inputSixth;
   @NonNull
   public final EditText inputThird;
   @NonNull
   public final TextView labelFirst;
   @NonNull
   public final TextView labelSecond;
   /**
    * The single ProgressBar is exposed as-is; nothing here sets its visibility or progress.
    */
   @NonNull
   public final ProgressBar progressBar;
   /**
    * The root of the panel and the only field getRoot returns.
    */
   @NonNull
   public final NestedScrollView rootScroll;

   /**
    * Parameters are positional and many share a type, so swapping two Buttons or two CheckBoxes at
    * the call site still compiles but binds the wrong view to a field; keep the argument order in
    * step with the code that builds this binding.
    */
   public DebugPanelBinding(
      @NonNull NestedScrollView rootScroll,
      @NonNull Button btnPrimary,
      @NonNull CheckBox chkFirst,
      @NonNull CheckBox chkSecond,
      @NonNull Button btnSecond,
      @NonNull Button btnThird,
      @NonNull Button btnFourth,
      @NonNull Button btnFifth,
      @NonNull Button btnSixth,
      @NonNull Button btnSeventh,
      @NonNull EditText inputFirst,
      @NonNull TextView labelFirst,
      @NonNull CheckBox chkThird,
      @NonNull Button btnEighth,
      @NonNull TextView labelSecond,
      @NonNull Button btnNinth,
      @NonNull ProgressBar progressBar,
      @NonNull EditText inputSecond,
      @NonNull CheckBox chkFourth,
      @NonNull CheckBox chkFifth,
      @NonNull CheckBox chkSixth,
      @NonNull Button btnTenth,
      @NonNull CheckBox chkSeventh,
      @NonNull Button btnEleventh,
      @NonNull Button btnTwelfth,
      @NonNull EditText inputThird,
      @NonNull EditText inputFourth,
      @NonNull EditText inputFifth,
      @NonNull CheckBox chkEighth,
      @NonNull Button btnThirteenth,
      @NonNull Button btnFourteenth,
      @NonNull Button btnFifteenth,
      @NonNull EditText inputSixth,
      @NonNull EditText inputSeventh,
      @NonNull EditText inputEighth,
      @NonNull CheckBox chkNinth,
      @NonNull CheckBox chkTenth,
      @NonNull CheckBox chkEleventh,
      @NonNull CheckBox chkTwelfth,
      @NonNull CheckBox chkThirteenth,
      @NonNull Button btnSixteenth,
      @NonNull Button btnSeventeenth
   ) {
      // The @NonNull annotations are not checked at runtime, so a null argument is stored and only
      // fails when a caller later uses that field.
      this.rootScroll = rootScroll;
      this.btnPrimary = btnPrimary;
      this.chkFirst = chkFirst;
      this.btnSecond = btnSecond;
      this.btnThird = btnThird;
      this.btnFourth = btnFourth;
      this.btnFifth = btnFifth;
      this.btnSixth = btnSixth;
      this.btnSeventh = btnSeventh;
      this.inputFirst = inputFirst;
      this.labelFirst = labelFirst;
      this.labelSecond = labelSecond;
      this.progressBar = progressBar;
      this.inputSecond = inputSecond;
      this.chkThird = chkThird;
      this.chkFourth = chkFourth;
      this.chkFifth = chkFifth;
      this.btnNinth = btnNinth;
      this.chkSixth = chkSixth;
      this.btnTenth = btnTenth;
      this.btnEleventh = btnEleventh;
      this.inputThird = inputThird;
      this.inputFourth = inputFourth;
      this.inputFifth = inputFifth;
      this.chkSeventh = chkSeventh;
      this.btnTwelfth = btnTwelfth;
      this.btnThirteenth = btnThirteenth;
      this.btnFourteenth = btnFourteenth;
      this.inputSixth = inputSixth;
      this.inputSeventh = inputSeventh;
      this.inputEighth = inputEighth;
      this.chkEighth = chkEighth;
      this.chkNinth = chkNinth;
      this.chkTenth = chkTenth;
      this.chkEleventh = chkEleventh;
      this.chkTwelfth = chkTwelfth;
      this.btnFifteenth = btnFifteenth;
      this.btnSixteenth = btnSixteenth;
      this.chkThirteenth = chkThirteenth;
      this.btnSeventeenth = btnSeventeenth;
   }

   /**
    * Returns the stored scroll view itself, the same instance on every call, not a copy or
    * wrapper.
    */
   @Override
   @NonNull
   public View getRoot() {
      return this.rootScroll;
   }
}
