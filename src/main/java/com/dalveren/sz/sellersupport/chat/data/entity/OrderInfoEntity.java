/*
 * Serializable order record shown in chat. It holds ids, serial number, title, image, rating flag,
 * paid amount and a list of OrderItem lines. Equality and hashing cover all eight fields. Two
 * values are derived: the total unit count across lines, and the paid amount formatted through
 * ChatUtils. Fields start at zero, empty strings and an empty list, so only a setter can make them
 * null. OrderItem follows the same pattern for a single line.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.sellersupport.chat.util.ChatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderInfoEntity extends BaseBean implements Serializable {

    /**
     * Order ID, long
     */
    private long order_id = 0;
    /**
     * Shop ID, long
     */
    private long shop_id = 0;
    /**
     * Order Sn, String
     */
    private String serial_number = "";
    /**
     * Title, name, String
     */
    private String title = "";

    private String image = "";
    /**
     * Buyer ratings
     */
    private int buyer_is_rated = 0;
    /**
     * Starts as an empty list; setItems stores the given reference itself, null included.
     */
    private List<OrderItem> items = new ArrayList<>();
    /**
     * Total Payment
     */
    private double paid_amount = 0;

    /**
     * Requires the exact same class, so a subclass instance is never equal. Double.compare makes
     * NaN equal NaN and 0.0 differ from -0.0. The items lists are compared in order, element by
     * element, through OrderItem.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OrderInfoEntity that = (OrderInfoEntity) o;
        return ((order_id == that.order_id)
                && (shop_id == that.shop_id)
                && (buyer_is_rated == that.buyer_is_rated)
                && (Double.compare(that.paid_amount, paid_amount) == 0)
                && Objects.equals(serial_number, that.serial_number)
                && Objects.equals(title, that.title)
                && Objects.equals(image, that.image)
                && Objects.equals(items, that.items));
    }

    /**
     * Sums getCount over the lines, so counts 2 and 3 give 5. A null list gives 0, while a null
     * element would throw NullPointerException.
     */
    public long getItemCount() {
        long count = 0;
        List<OrderItem> items = getItems();
        if (items != null) {
            for (OrderItem item : items) {
                count += item.getCount();
            }
        }

        return count;
    }

    public int getBuyer_is_rated() {
        return buyer_is_rated;
    }

    /**
     * Passes the Java text form of the double, so 12.5 becomes "12.5" and 10000000.0 becomes
     * "1.0E7" before formatting.
     */
    public String getFormattedPriceStr() {
        return ChatUtils.formatPrice(String.valueOf(getPaid_amount()));
    }

    public String getImage() {
        return image;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public long getOrder_id() {
        return order_id;
    }

    public double getPaid_amount() {
        return paid_amount;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Hashes the same eight fields equals compares. Changing items or any field after the object
     * is placed in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(order_id, shop_id, serial_number, title, image, buyer_is_rated, items, paid_amount);
    }

    public void setBuyer_is_rated(int buyer_is_rated) {
        this.buyer_is_rated = buyer_is_rated;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setPaid_amount(double paid_amount) {
        this.paid_amount = paid_amount;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One order line: id, title, image, unit count and price. Equality and hashing cover all five
     * fields, with price compared by Double.compare.
     */
    public static class OrderItem extends BaseBean implements Serializable {
        /**
         * Item ID, long
         */
        private long item_id = 0;
        /**
         * Title, name, String
         */
        private String title = "";
        /**
         * ImageUrl
         */
        private String image = "";
        /**
         * Count
         */
        private long count = 0;
        /**
         * Price
         */
        private double price = 0.0;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            OrderItem orderItem = (OrderItem) o;
            return ((item_id == orderItem.item_id)
                    && (count == orderItem.count)
                    && (Double.compare(orderItem.price, price) == 0)
                    && Objects.equals(title, orderItem.title)
                    && Objects.equals(image, orderItem.image));
        }

        /**
         * Summed by getItemCount of the enclosing order.
         */
        public long getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }

        public long getItem_id() {
            return item_id;
        }

        public double getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int hashCode() {
            return Objects.hash(item_id, title, image, count, price);
        }

        public void setCount(long count) {
            this.count = count;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
