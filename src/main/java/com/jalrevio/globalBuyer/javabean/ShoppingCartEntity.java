/*
 * Holds one cart row as a DataBean nested in an outer class with no fields of its own. The row
 * mixes server text fields, such as price, tax, total and the product's JSON body, with two
 * doubles, userPrice and userTax, that hold numbers ready for arithmetic. Every field has a
 * setter, so a row can be built or edited in code.
 */
package com.jalrevio.globalBuyer.javabean;

public class ShoppingCartEntity {

    public static class DataBean {

        private int id;
        private int customer_id;
        private String order_id;
        /**
         * JSON text of the product; parsed into GetStandardEntity.
         */
        private String body;
        /**
         * Text, for example "12.50"; arithmetic needs a parse to 12.5 first, while userPrice holds
         * a double directly.
         */
        private String price;
        /**
         * An int here, unlike the text quantity of TbShopCartEntity, so no parse is needed.
         */
        private int quantity;
        private String currency;
        /**
         * Text like price, so it needs the same parse before use.
         */
        private String tax;
        private String product_num;
        private String product_status;
        private String total;
        private String source;
        private String shop_source;
        private String buy_type;
        /**
         * Kept as the server's text; no date parsing happens in this class.
         */
        private String created_at;
        private String updated_at;
        /**
         * Reads 0.0 until setUserPrice runs, which cannot be told apart from a real zero price.
         */
        private double userPrice;
        /**
         * Reads 0.0 until setUserTax runs, with the same ambiguity as userPrice.
         */
        private double userTax;

        public int getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public String getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTax() {
            return tax;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public double getUserPrice() {
            return userPrice;
        }

        public double getUserTax() {
            return userTax;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * customer_id, order_id, product_status, total, source, shop_source, buy_type and
         * updated_at have setters but no getters here, so values written through them are read
         * back only by code that reaches the fields directly, such as a field-based JSON
         * serializer.
         */
        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public void setProduct_status(String product_status) {
            this.product_status = product_status;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setShop_source(String shop_source) {
            this.shop_source = shop_source;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUserPrice(double userPrice) {
            this.userPrice = userPrice;
        }

        public void setUserTax(double userTax) {
            this.userTax = userTax;
        }
    }
}
