/*
 * Serializable tracking-event record of five string fields describing a page, section, operation
 * and target. Getters turn null into an empty string, but the fields are public and toString reads
 * them directly.
 */
package com.dalveren.live.livestreaming.sztracking;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UpLoadEventEntity implements Serializable {
   public String page_id;
   public String page_type;
   public String operation;
   public String page_section;
   public String target_type;

   /**
    * Each getter maps null to an empty string: an unset operation returns "", while "click"
    * returns "click". Callers therefore never see null through the getters, even though the field
    * itself may be null.
    */
   public String getOperation() {
      return operation == null?"":operation;
   }

   public String getPage_id() {
      return page_id == null?"":page_id;
   }

   public String getPage_section() {
      return page_section == null?"":page_section;
   }

   public String getPage_type() {
      return page_type == null?"":page_type;
   }

   public String getTarget_type() {
      return target_type == null?"":target_type;
   }

   public void setOperation(String operation) {
      this.operation = operation;
   }

   public void setPage_id(String page_id) {
      this.page_id = page_id;
   }

   public void setPage_section(String page_section) {
      this.page_section = page_section;
   }

   public void setPage_type(String page_type) {
      this.page_type = page_type;
   }

   public void setTarget_type(String target_type) {
      this.target_type = target_type;
   }

   /**
    * Reads the fields directly rather than through the getters, so an unset field prints as
    * page_id='null', not as an empty value.
    */
   @Override public String toString() {
      return "UpLoadEventEntity{" +
          "page_id='" +
          page_id +
          '\'' +
          ", page_type='" +
          page_type +
          '\'' +
          ", operation='" +
          operation +
          '\'' +
          ", page_section='" +
          page_section +
          '\'' +
          ", target_type='" +
          target_type +
          '\'' +
          '}';
   }
}
