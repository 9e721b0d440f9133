/*
 * Holds a value for each side of a box (left, top, right, bottom) plus a main value that every
 * side falls back to while its own field is null. Only the main value can be given at
 * construction, so the sides start unset and are filled in with the setters. Setting a side back
 * to null restores the fallback. The short accessors such as left() delegate to the getters, and
 * toString reports the stored fields rather than the resolved values.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

public class EdgeValue<T> {
   private T main;
   private T left = null;
   private T top = null;
   private T right = null;
   private T bottom = null;

   public EdgeValue(T main) {
      this.main = main;
   }

   public T bottom() {
      return this.getBottom();
   }

   /**
    * For example, main 10 with only top set to 4 gives getBottom() 10 and getTop() 4.
    */
   public T getBottom() {
      T value = this.bottom;
      if (value != null) {
         return value;
      } else {
         value = this.main;
         return value;
      }
   }

   public T getLeft() {
      T value = this.left;
      if (value != null) {
         return value;
      } else {
         value = this.main;
         return value;
      }
   }

   public T getMain() {
      return this.main;
   }

   public T getRight() {
      T value = this.right;
      if (value != null) {
         return value;
      } else {
         value = this.main;
         return value;
      }
   }

   public T getTop() {
      T value = this.top;
      if (value != null) {
         return value;
      } else {
         value = this.main;
         return value;
      }
   }

   public T left() {
      return this.getLeft();
   }

   public T main() {
      return this.getMain();
   }

   public T right() {
      return this.getRight();
   }

   public void setBottom(T bottom) {
      this.bottom = bottom;
   }

   public void setLeft(T left) {
      this.left = left;
   }

   public void setMain(T main) {
      this.main = main;
   }

   public void setRight(T right) {
      this.right = right;
   }

   public void setTop(T top) {
      this.top = top;
   }

   public T top() {
      return this.getTop();
   }

   /**
    * Only non-null fields are printed, in the order main, left, top, right, bottom, each behind
    * its one-letter tag. Unset sides are left out rather than shown as main, and a value whose
    * fields are all null prints as just the braces.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("{");
      if (this.main != null) {
         StringBuilder mainPart = StringBuilders.startWith("m=");
         mainPart.append(this.main);
         builder.append(mainPart.toString());
      }

      if (this.left != null) {
         StringBuilder leftPart = StringBuilders.startWith("l=");
         leftPart.append(this.left);
         builder.append(leftPart.toString());
      }

      if (this.top != null) {
         StringBuilder topPart = StringBuilders.startWith("t=");
         topPart.append(this.top);
         builder.append(topPart.toString());
      }

      if (this.right != null) {
         StringBuilder rightPart = StringBuilders.startWith("r=");
         rightPart.append(this.right);
         builder.append(rightPart.toString());
      }

      if (this.bottom != null) {
         StringBuilder bottomPart = StringBuilders.startWith("b=");
         bottomPart.append(this.bottom);
         builder.append(bottomPart.toString());
      }

      builder.append("}");
      return builder.toString();
   }
}
