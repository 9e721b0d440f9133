/*
 * Holds one value per corner of a rectangle plus a shared main value, and each corner getter falls
 * back to main while that corner is null. The one-argument constructor sets only main, so every
 * corner reads as main until a setter fills it in. The four-argument constructor sets only the
 * corners and leaves main null, so any corner passed as null reads as null. The short accessors
 * such as topLeft() just delegate to the matching getters.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

public class CornerValue<T> {
   private T main;
   private T topLeft = null;
   private T topRight = null;
   private T bottomRight = null;
   private T bottomLeft = null;

   public CornerValue(T main) {
      this.main = main;
   }

   public CornerValue(T topLeft, T topRight, T bottomLeft, T bottomRight) {
      this.topLeft = topLeft;
      this.topRight = topRight;
      this.bottomLeft = bottomLeft;
      this.bottomRight = bottomRight;
   }

   public T bottomLeft() {
      return this.getBottomLeft();
   }

   public T bottomRight() {
      return this.getBottomRight();
   }

   /**
    * A null corner counts as unset, and setting a corner back to null makes it read as main again;
    * for example, main 8 with bottomLeft null gives 8.
    */
   public T getBottomLeft() {
      T value = this.bottomLeft;
      if (value != null) {
         return value;
      } else {
         value = this.main;
         return value;
      }
   }

   public T getBottomRight() {
      T value = this.bottomRight;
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

   public T getTopLeft() {
      T value = this.topLeft;
      if (value != null) {
         return value;
      } else {
         value = this.main;
         return value;
      }
   }

   public T getTopRight() {
      T value = this.topRight;
      if (value != null) {
         return value;
      } else {
         value = this.main;
         return value;
      }
   }

   public T main() {
      return this.getMain();
   }

   public void setBottomLeft(T bottomLeft) {
      this.bottomLeft = bottomLeft;
   }

   public void setBottomRight(T bottomRight) {
      this.bottomRight = bottomRight;
   }

   public void setMain(T main) {
      this.main = main;
   }

   public void setTopLeft(T topLeft) {
      this.topLeft = topLeft;
   }

   public void setTopRight(T topRight) {
      this.topRight = topRight;
   }

   public T topLeft() {
      return this.getTopLeft();
   }

   public T topRight() {
      return this.getTopRight();
   }
}
