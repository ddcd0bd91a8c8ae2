/*
 * Holds the parsed form of a JSON reply made of a code string and a list of package records. Each
 * package record nests a list of package-product records, and each of those nests one pay-product
 * record. Gson fills every field by reflection, matching each JSON key to the field of the same
 * name, so the snake_case field names are the wire format. The getters and setters serve the app's
 * own code. The tree is read top-down through getData(), then getGet_package_product(), then
 * getGet_pay_product(). No class here checks values, computes anything, or shares state between
 * instances.
 */
package com.jalrevio.globalBuyer.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top level of the reply. Gson builds it through the implicit no-argument constructor, so a reply
 * without a data key leaves getData() null rather than an empty list, and callers must check
 * before iterating.
 */
public class AuditStatusBean {

    /**
     * Kept as a String, so comparing it against an expected value must use equals; == compares
     * references and can fail even when the text matches.
     */
    private String code;
    /**
     * Gson builds one DataBean per element of the JSON data array, in array order. An empty array
     * gives an empty list, while a missing key or JSON null leaves this field null.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One package record. It is a static nested class so Gson can create it without an enclosing
     * AuditStatusBean; a non-static inner class would need an outer instance, which Gson cannot
     * supply by default.
     */
    public static class DataBean {

        /**
         * The numeric ids are primitive int. A missing key reads back as 0, which cannot be told
         * apart from a real id of 0, and a JSON value that is not a whole number makes Gson throw
         * while parsing the whole reply.
         */
        private int id;
        private String package_unique;
        private int customer_id;
        private int customer_address_id;
        /**
         * Unlike the int ids above it, customer_idcard_id and freight_id are Strings, so they can
         * be null, and any numeric use needs parsing by the caller.
         */
        private String customer_idcard_id;
        private String freight_id;
        private String remark;
        /**
         * Free text, stored exactly as the JSON sends it; nothing in this bean trims or validates
         * it.
         */
        private String package_express_no;
        private String addition;
        /**
         * Held as text, not a number, so arithmetic needs Double.parseDouble or new BigDecimal. A
         * null value makes parseDouble throw NullPointerException, and an empty string makes
         * either call throw NumberFormatException.
         */
        private String weight;
        /**
         * These package amounts all arrive as Strings. Gson also accepts a JSON number for a
         * String field and stores its text, so 12.5 sent unquoted still reads as "12.5". Parsing
         * with BigDecimal keeps that text exact, while double can round decimals such as 0.1.
         */
        private String package_amount;
        private String package_exchange;
        private String package_total;
        private String package_freight;
        private String package_transfer_freight;
        private String package_storage;
        private String package_addfee;
        private String package_tariff;
        /**
         * The currency and both rate fields are plain text. No method in this bean combines an
         * amount with a rate, so any conversion happens wherever the values are read.
         */
        private String currency;
        private String currency_rate1;
        private String currency_rate2;
        /**
         * Like the amounts above, these values are Strings that may be null when the key is
         * absent, so any caller doing arithmetic has to guard first.
         */
        private String customer_currency;
        private String package_adjust_price;
        private String package_tax;
        /**
         * product_total, product_currency and product_currency_rate1 belong to the package record
         * itself. They are separate from the total and currency fields held on each nested
         * GetPayProductBean.
         */
        private String product_total;
        private String product_currency;
        private String product_currency_rate1;
        /**
         * Text amount, handled the same way as the other package amounts: parse before any sum and
         * check for null first.
         */
        private String package_transfer_cost;
        private String adjust_remark;
        /**
         * Primitive int, so an absent payment_log_id reads as 0 rather than null.
         */
        private int payment_log_id;
        private String package_payment;
        /**
         * The status fields have mixed types: package_status is a String, but pay_status and
         * delivery_status are int. The int fields default to 0 when missing, while package_status
         * becomes null.
         */
        private String package_status;
        private int pay_status;
        private int delivery_status;
        /**
         * Dates and timestamps stay raw text; nothing here parses them. Sorting them as Strings
         * only orders them correctly when every value uses one fixed-width format.
         */
        private String package_date;
        private String pay_date;
        private String delivery_date;
        private String created_at;
        private String updated_at;
        /**
         * Null here means only that the key was absent or JSON null; the bean cannot tell those
         * two cases apart.
         */
        private String deleted_at;
        /**
         * buy_type, receive_status, express_type and test_type are Strings compared as text. A
         * numeric value sent unquoted still arrives as its text form.
         */
        private String buy_type;
        private String receive_status;
        private String express_type;
        private String test_type;
        /**
         * package_num is a String, unlike the int ids, so it may be null.
         */
        private String package_num;
        private String package_transport_currency;
        private String package_storage_currency;
        private String package_rate_currency;
        private String confirm_picture;
        /**
         * The five currency fields from package_transport_currency down to here get the first
         * accessors in the class. Field order does not matter to Gson, which matches keys by name.
         */
        private String package_addfee_currency;

        /**
         * Accessors keep the underscore names of their fields. Renaming an accessor does not
         * affect parsing, because Gson reads and writes the fields directly. Renaming a field
         * breaks its JSON mapping unless a SerializedName annotation keeps the old key.
         */
        public String getPackage_addfee_currency() {
            return package_addfee_currency;
        }

        public void setPackage_addfee_currency(String package_addfee_currency) {
            this.package_addfee_currency = package_addfee_currency;
        }

        public String getConfirm_picture() {
            return confirm_picture;
        }

        public void setConfirm_picture(String confirm_picture) {
            this.confirm_picture = confirm_picture;
        }

        public String getPackage_transport_currency() {
            return package_transport_currency;
        }

        public void setPackage_transport_currency(String package_transport_currency) {
            this.package_transport_currency = package_transport_currency;
        }

        public String getPackage_storage_currency() {
            return package_storage_currency;
        }

        public void setPackage_storage_currency(String package_storage_currency) {
            this.package_storage_currency = package_storage_currency;
        }

        public String getPackage_rate_currency() {
            return package_rate_currency;
        }

        public void setPackage_rate_currency(String package_rate_currency) {
            this.package_rate_currency = package_rate_currency;
        }

        /**
         * Declared among the methods but still an ordinary instance field. Gson fills it from the
         * get_package_product array, and it stays null when that key is absent.
         */
        private List<GetPackageProductBean> get_package_product;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPackage_num() {
            return package_num;
        }

        public void setPackage_num(String package_num) {
            this.package_num = package_num;
        }

        public String getPackage_unique() {
            return package_unique;
        }

        public void setPackage_unique(String package_unique) {
            this.package_unique = package_unique;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public int getCustomer_address_id() {
            return customer_address_id;
        }

        public void setCustomer_address_id(int customer_address_id) {
            this.customer_address_id = customer_address_id;
        }

        public String getCustomer_idcard_id() {
            return customer_idcard_id;
        }

        public void setCustomer_idcard_id(String customer_idcard_id) {
            this.customer_idcard_id = customer_idcard_id;
        }

        public String getFreight_id() {
            return freight_id;
        }

        public void setFreight_id(String freight_id) {
            this.freight_id = freight_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPackage_express_no() {
            return package_express_no;
        }

        public void setPackage_express_no(String package_express_no) {
            this.package_express_no = package_express_no;
        }

        public String getAddition() {
            return addition;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getPackage_amount() {
            return package_amount;
        }

        public void setPackage_amount(String package_amount) {
            this.package_amount = package_amount;
        }

        public String getPackage_exchange() {
            return package_exchange;
        }

        public void setPackage_exchange(String package_exchange) {
            this.package_exchange = package_exchange;
        }

        public String getPackage_total() {
            return package_total;
        }

        public void setPackage_total(String package_total) {
            this.package_total = package_total;
        }

        public String getPackage_freight() {
            return package_freight;
        }

        public void setPackage_freight(String package_freight) {
            this.package_freight = package_freight;
        }

        public String getPackage_transfer_freight() {
            return package_transfer_freight;
        }

        public void setPackage_transfer_freight(String package_transfer_freight) {
            this.package_transfer_freight = package_transfer_freight;
        }

        public String getPackage_storage() {
            return package_storage;
        }

        public void setPackage_storage(String package_storage) {
            this.package_storage = package_storage;
        }

        public String getPackage_addfee() {
            return package_addfee;
        }

        public void setPackage_addfee(String package_addfee) {
            this.package_addfee = package_addfee;
        }

        public String getPackage_tariff() {
            return package_tariff;
        }

        public void setPackage_tariff(String package_tariff) {
            this.package_tariff = package_tariff;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getCurrency_rate1() {
            return currency_rate1;
        }

        public void setCurrency_rate1(String currency_rate1) {
            this.currency_rate1 = currency_rate1;
        }

        public String getCurrency_rate2() {
            return currency_rate2;
        }

        public void setCurrency_rate2(String currency_rate2) {
            this.currency_rate2 = currency_rate2;
        }

        public String getCustomer_currency() {
            return customer_currency;
        }

        public void setCustomer_currency(String customer_currency) {
            this.customer_currency = customer_currency;
        }

        public String getPackage_adjust_price() {
            return package_adjust_price;
        }

        public void setPackage_adjust_price(String package_adjust_price) {
            this.package_adjust_price = package_adjust_price;
        }

        public String getPackage_tax() {
            return package_tax;
        }

        public void setPackage_tax(String package_tax) {
            this.package_tax = package_tax;
        }

        public String getProduct_total() {
            return product_total;
        }

        public void setProduct_total(String product_total) {
            this.product_total = product_total;
        }

        public String getProduct_currency() {
            return product_currency;
        }

        public void setProduct_currency(String product_currency) {
            this.product_currency = product_currency;
        }

        public String getProduct_currency_rate1() {
            return product_currency_rate1;
        }

        public void setProduct_currency_rate1(String product_currency_rate1) {
            this.product_currency_rate1 = product_currency_rate1;
        }

        public String getPackage_transfer_cost() {
            return package_transfer_cost;
        }

        public void setPackage_transfer_cost(String package_transfer_cost) {
            this.package_transfer_cost = package_transfer_cost;
        }

        public String getAdjust_remark() {
            return adjust_remark;
        }

        public void setAdjust_remark(String adjust_remark) {
            this.adjust_remark = adjust_remark;
        }

        public int getPayment_log_id() {
            return payment_log_id;
        }

        public void setPayment_log_id(int payment_log_id) {
            this.payment_log_id = payment_log_id;
        }

        public String getPackage_payment() {
            return package_payment;
        }

        public void setPackage_payment(String package_payment) {
            this.package_payment = package_payment;
        }

        public String getPackage_status() {
            return package_status;
        }

        public void setPackage_status(String package_status) {
            this.package_status = package_status;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(int delivery_status) {
            this.delivery_status = delivery_status;
        }

        public String getPackage_date() {
            return package_date;
        }

        public void setPackage_date(String package_date) {
            this.package_date = package_date;
        }

        public String getPay_date() {
            return pay_date;
        }

        public void setPay_date(String pay_date) {
            this.pay_date = pay_date;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public void setDelivery_date(String delivery_date) {
            this.delivery_date = delivery_date;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public String getReceive_status() {
            return receive_status;
        }

        public void setReceive_status(String receive_status) {
            this.receive_status = receive_status;
        }

        public String getExpress_type() {
            return express_type;
        }

        public void setExpress_type(String express_type) {
            this.express_type = express_type;
        }

        public String getTest_type() {
            return test_type;
        }

        public void setTest_type(String test_type) {
            this.test_type = test_type;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through it changes this
         * bean's contents.
         */
        public List<GetPackageProductBean> getGet_package_product() {
            return get_package_product;
        }

        public void setGet_package_product(List<GetPackageProductBean> get_package_product) {
            this.get_package_product = get_package_product;
        }

        /**
         * One product line inside a package record, static for the same reason as DataBean. It
         * links to its package and pay product through int ids and nests the full pay-product
         * record in get_pay_product.
         */
        public static class GetPackageProductBean {

            /**
             * The three ids are primitive int, so each reads as 0 when its key is missing.
             */
            private int id;
            private int pay_product_id;
            private int package_id;
            /**
             * package is a reserved word in Java, so the field is named packageX and the
             * annotation binds it to the JSON key "package". Without the annotation, Gson would
             * look for a key named packageX and leave this field at 0.
             */
            @SerializedName("package")
            private int packageX;
            /**
             * cur_tax, currency, currency_rate and cur_freight are text, so arithmetic needs
             * parsing and a null check.
             */
            private String cur_tax;
            private String currency;
            private String currency_rate;
            private String cur_freight;
            private String product_express_no;
            private String confirm_picture;
            private String created_at;
            private String updated_at;
            private String deleted_at;
            /**
             * The adjustment fields are text as well. A missing key gives null, not "0", so code
             * that sums them must handle null first.
             */
            private String adjust_remark;
            private String adjust_price;
            private String buy_adjust;
            private String freight_adjust;
            /**
             * Here the weight is an int, while DataBean.weight is a String. A JSON value such as
             * 1.5 makes Gson fail on this field, whereas DataBean.weight would store "1.5".
             */
            private int product_weight;
            private String transport_time;
            /**
             * freight_category_id is a String here, while GetPayProductBean.freight_id is an int,
             * so the two id styles cannot be compared without conversion.
             */
            private String freight_category_id;
            /**
             * A single object, not a list. It is null when the key is missing, so a chain such as
             * getGet_pay_product().getPrice() needs a null check first.
             */
            private GetPayProductBean get_pay_product;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPay_product_id() {
                return pay_product_id;
            }

            public void setPay_product_id(int pay_product_id) {
                this.pay_product_id = pay_product_id;
            }

            public int getPackage_id() {
                return package_id;
            }

            public void setPackage_id(int package_id) {
                this.package_id = package_id;
            }

            public String getCur_tax() {
                return cur_tax;
            }

            public void setCur_tax(String cur_tax) {
                this.cur_tax = cur_tax;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getCurrency_rate() {
                return currency_rate;
            }

            public void setCurrency_rate(String currency_rate) {
                this.currency_rate = currency_rate;
            }

            public String getCur_freight() {
                return cur_freight;
            }

            public void setCur_freight(String cur_freight) {
                this.cur_freight = cur_freight;
            }

            public String getProduct_express_no() {
                return product_express_no;
            }

            public void setProduct_express_no(String product_express_no) {
                this.product_express_no = product_express_no;
            }

            public String getConfirm_picture() {
                return confirm_picture;
            }

            public void setConfirm_picture(String confirm_picture) {
                this.confirm_picture = confirm_picture;
            }

            /**
             * The accessor uses the Java name packageX, while the JSON key stays "package" because
             * of the annotation on the field.
             */
            public int getPackageX() {
                return packageX;
            }

            public void setPackageX(int packageX) {
                this.packageX = packageX;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getDeleted_at() {
                return deleted_at;
            }

            public void setDeleted_at(String deleted_at) {
                this.deleted_at = deleted_at;
            }

            public String getAdjust_remark() {
                return adjust_remark;
            }

            public void setAdjust_remark(String adjust_remark) {
                this.adjust_remark = adjust_remark;
            }

            public String getAdjust_price() {
                return adjust_price;
            }

            public void setAdjust_price(String adjust_price) {
                this.adjust_price = adjust_price;
            }

            public String getBuy_adjust() {
                return buy_adjust;
            }

            public void setBuy_adjust(String buy_adjust) {
                this.buy_adjust = buy_adjust;
            }

            public String getFreight_adjust() {
                return freight_adjust;
            }

            public void setFreight_adjust(String freight_adjust) {
                this.freight_adjust = freight_adjust;
            }

            public int getProduct_weight() {
                return product_weight;
            }

            public void setProduct_weight(int product_weight) {
                this.product_weight = product_weight;
            }

            public String getTransport_time() {
                return transport_time;
            }

            public void setTransport_time(String transport_time) {
                this.transport_time = transport_time;
            }

            public String getFreight_category_id() {
                return freight_category_id;
            }

            public void setFreight_category_id(String freight_category_id) {
                this.freight_category_id = freight_category_id;
            }

            public GetPayProductBean getGet_pay_product() {
                return get_pay_product;
            }

            public void setGet_pay_product(GetPayProductBean get_pay_product) {
                this.get_pay_product = get_pay_product;
            }

            /**
             * The record nested under get_pay_product. It is static, so Gson can create it without
             * the classes around it.
             */
            public static class GetPayProductBean {

                /**
                 * The int ids default to 0 when absent, and a non-integer value makes Gson throw
                 * while parsing.
                 */
                private int id;
                private int customer_id;
                private int order_id;
                /**
                 * product_num is text, unlike the int id beside it.
                 */
                private String product_num;
                private String body;
                private String shop_source;
                private String source;
                /**
                 * quantity is an int, while price and total are text, so mixing them needs
                 * conversion. For example, quantity 3 and price "2.50" give new
                 * BigDecimal("2.50").multiply(BigDecimal.valueOf(3)), which is 7.50. No method
                 * here does this.
                 */
                private int quantity;
                private String price;
                /**
                 * An int here, while DataBean.freight_id is a String. The same key name has
                 * different types at different levels of the tree.
                 */
                private int freight_id;
                private String tax;
                /**
                 * discount_id is a String, so it can be null when no discount key is sent.
                 */
                private String discount_id;
                private String total;
                private String currency;
                private String remark;
                /**
                 * from is not a Java keyword, so unlike package it needs no SerializedName and
                 * maps to the JSON key "from" directly.
                 */
                private String from;
                /**
                 * Primitive int, so an absent confirm key reads as 0.
                 */
                private int confirm;
                /**
                 * Same keyword workaround as on GetPackageProductBean: the JSON key "package"
                 * lands in packageX.
                 */
                @SerializedName("package")
                private int packageX;
                private String product_status;
                private String product_date;
                private String created_at;
                private String updated_at;
                private String deleted_at;
                /**
                 * buy is text; a JSON number or boolean sent here is stored as its string form.
                 */
                private String buy;
                private String buy_type;
                private String express_type;
                private String test_type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCustomer_id() {
                    return customer_id;
                }

                public void setCustomer_id(int customer_id) {
                    this.customer_id = customer_id;
                }

                public int getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(int order_id) {
                    this.order_id = order_id;
                }

                public String getProduct_num() {
                    return product_num;
                }

                public void setProduct_num(String product_num) {
                    this.product_num = product_num;
                }

                public String getBody() {
                    return body;
                }

                public void setBody(String body) {
                    this.body = body;
                }

                public String getShop_source() {
                    return shop_source;
                }

                public void setShop_source(String shop_source) {
                    this.shop_source = shop_source;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getFreight_id() {
                    return freight_id;
                }

                public void setFreight_id(int freight_id) {
                    this.freight_id = freight_id;
                }

                public String getTax() {
                    return tax;
                }

                public void setTax(String tax) {
                    this.tax = tax;
                }

                public String getDiscount_id() {
                    return discount_id;
                }

                public void setDiscount_id(String discount_id) {
                    this.discount_id = discount_id;
                }

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public String getCurrency() {
                    return currency;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getFrom() {
                    return from;
                }

                public void setFrom(String from) {
                    this.from = from;
                }

                public int getConfirm() {
                    return confirm;
                }

                public void setConfirm(int confirm) {
                    this.confirm = confirm;
                }

                public int getPackageX() {
                    return packageX;
                }

                public void setPackageX(int packageX) {
                    this.packageX = packageX;
                }

                public String getProduct_status() {
                    return product_status;
                }

                public void setProduct_status(String product_status) {
                    this.product_status = product_status;
                }

                public String getProduct_date() {
                    return product_date;
                }

                public void setProduct_date(String product_date) {
                    this.product_date = product_date;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getUpdated_at() {
                    return updated_at;
                }

                public void setUpdated_at(String updated_at) {
                    this.updated_at = updated_at;
                }

                public String getDeleted_at() {
                    return deleted_at;
                }

                public void setDeleted_at(String deleted_at) {
                    this.deleted_at = deleted_at;
                }

                public String getBuy() {
                    return buy;
                }

                public void setBuy(String buy) {
                    this.buy = buy;
                }

                public String getBuy_type() {
                    return buy_type;
                }

                /**
                 * buy_type, express_type and test_type also exist on DataBean as separate fields.
                 * Setting one here does not change the package record.
                 */
                public void setBuy_type(String buy_type) {
                    this.buy_type = buy_type;
                }

                public String getExpress_type() {
                    return express_type;
                }

                public void setExpress_type(String express_type) {
                    this.express_type = express_type;
                }

                public String getTest_type() {
                    return test_type;
                }

                public void setTest_type(String test_type) {
                    this.test_type = test_type;
                }
            }
        }


    }
}
