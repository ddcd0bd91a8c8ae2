/*
 * Holds the parsed form of a JSON reply as a tree of plain beans: a top-level code string and a
 * data list of DataBean records. Each DataBean has its own fields, one AuditStatusFreightEntity
 * under get_freights, and a get_package_product list. Each GetPackageProductBean in that list
 * holds one GetPayProductBean under get_pay_product. Gson fills these types by reflection through
 * their implicit no-argument constructors, so under its default naming the field names and the
 * nesting must match the JSON keys. No method computes anything: getters hand back the stored
 * values and references, and setters overwrite them without checks.
 */
package com.jalrevio.globalBuyer.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top level of the reply. Gson reads the key "code" into code and the "data" array into a List of
 * DataBean, taking the element type from the generic type of the field.
 */
public class AuditStatusEntity {

    /**
     * Kept as a String, so both a JSON number and a JSON string read into it as text. For example
     * 200 becomes "200", so a check needs a string comparison such as "200".equals(getCode()), not
     * ==.
     */
    private String code;
    /**
     * Null when the key is absent or JSON null, and empty when the array is []. Callers must rule
     * out both before reading data.get(0).
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can create it through its implicit no-argument constructor without an
     * enclosing AuditStatusEntity. Amounts, rates and dates here are Strings, while the ids and
     * the delivery and pay statuses are int.
     */
    public static class DataBean {

        private String addition;
        private String adjust_remark;
        private String buy_type;
        private String confirm_picture;
        /**
         * Timestamps stay as the received text; no date parsing happens in any of these classes,
         * so ordering or comparing them is left to the caller.
         */
        private String created_at;
        private String currency;
        /**
         * The rates are text and no arithmetic happens here. A caller must parse them first, e.g.
         * new BigDecimal(getCurrency_rate1()), which throws NumberFormatException on non-numeric
         * text and NullPointerException when the key was absent.
         */
        private String currency_rate1;
        private String currency_rate2;
        /**
         * An int field stays 0 when its key is absent or JSON null, because Gson does not assign
         * null to a primitive. A 0 here therefore cannot be told apart from a missing id; the same
         * holds for every int field below.
         */
        private int customer_address_id;
        private String customer_currency;
        private int customer_id;
        /**
         * Unlike customer_id this id is a String, so a missing value shows up as null rather than
         * 0.
         */
        private String customer_idcard_id;
        /**
         * Null when the reply carries no value for it; code reading it must allow for null as well
         * as date text.
         */
        private String deleted_at;
        private String delivery_date;
        /**
         * An int, while package_status and receive_status are Strings, so checks need == here but
         * equals() on those two.
         */
        private int delivery_status;
        private String express_type;
        /**
         * This String shares its key name with the int freight_id in GetPayProductBean and matches
         * the kind of the String id in AuditStatusFreightEntity. Linking them needs a conversion
         * such as Integer.parseInt, which throws on null or non-numeric text.
         */
        private String freight_id;
        /**
         * A single nested object, not a list, read from the "get_freights" key. It is null when
         * the record has none, so it must be null-checked before its prices are read.
         */
        private AuditStatusFreightEntity get_freights;
        /**
         * Items of this record, each carrying its own GetPayProductBean; the null and empty cases
         * are the same as for data.
         */
        private List<GetPackageProductBean> get_package_product;
        private int id;
        private String package_addfee;
        private String package_addfee_currency;
        /**
         * The package amounts (adjust price, amount, freight, storage, tariff, tax, total and the
         * transfer values) keep the exact text received. A JSON number such as 12.50 arrives as
         * "12.50", trailing zero included, and any sum of them must be parsed by the caller.
         */
        private String package_adjust_price;
        private String package_amount;
        private String package_date;
        private String package_exchange;
        private String package_express_no;
        private String package_freight;
        private String package_num;
        private String package_payment;
        /**
         * Currency codes are plain text. Nothing in this class ties a currency field to the
         * amounts beside it, so which currency applies to which amount is decided by the code that
         * reads them.
         */
        private String package_rate_currency;
        private String package_status;
        private String package_storage;
        private String package_storage_currency;
        private String package_tariff;
        private String package_tax;
        private String package_total;
        private String package_transfer_cost;
        private String package_transfer_freight;
        private String package_transport_currency;
        private String package_unique;
        private String pay_date;
        /**
         * Held as an int like delivery_status, so it defaults to 0 when the key is absent, the
         * same as payment_log_id.
         */
        private int pay_status;
        private int payment_log_id;
        private String product_currency;
        private String product_currency_rate1;
        private String product_total;
        private String receive_status;
        private String remark;
        private String test_type;
        private String updated_at;
        /**
         * Both weights are text; no conversion between them happens here, and parsing either one
         * is up to the caller.
         */
        private String weight;
        private String weight_kg;

        /**
         * Getters return the fields unchanged with no default substituted, so any String getter
         * may return null.
         */
        public String getAddition() {
            return addition;
        }

        public String getAdjust_remark() {
            return adjust_remark;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public String getConfirm_picture() {
            return confirm_picture;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrency_rate1() {
            return currency_rate1;
        }

        public String getCurrency_rate2() {
            return currency_rate2;
        }

        public int getCustomer_address_id() {
            return customer_address_id;
        }

        public String getCustomer_currency() {
            return customer_currency;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_idcard_id() {
            return customer_idcard_id;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public String getExpress_type() {
            return express_type;
        }

        public String getFreight_id() {
            return freight_id;
        }

        /**
         * Returns the shared nested object; changes made through it are seen by every holder of
         * this DataBean.
         */
        public AuditStatusFreightEntity getGet_freights() {
            return get_freights;
        }

        /**
         * Returns the stored list, not a copy, and may return null.
         */
        public List<GetPackageProductBean> getGet_package_product() {
            return get_package_product;
        }

        public int getId() {
            return id;
        }

        public String getPackage_addfee() {
            return package_addfee;
        }

        public String getPackage_addfee_currency() {
            return package_addfee_currency;
        }

        public String getPackage_adjust_price() {
            return package_adjust_price;
        }

        public String getPackage_amount() {
            return package_amount;
        }

        public String getPackage_date() {
            return package_date;
        }

        public String getPackage_exchange() {
            return package_exchange;
        }

        public String getPackage_express_no() {
            return package_express_no;
        }

        public String getPackage_freight() {
            return package_freight;
        }

        public String getPackage_num() {
            return package_num;
        }

        public String getPackage_payment() {
            return package_payment;
        }

        public String getPackage_rate_currency() {
            return package_rate_currency;
        }

        public String getPackage_status() {
            return package_status;
        }

        public String getPackage_storage() {
            return package_storage;
        }

        public String getPackage_storage_currency() {
            return package_storage_currency;
        }

        public String getPackage_tariff() {
            return package_tariff;
        }

        public String getPackage_tax() {
            return package_tax;
        }

        public String getPackage_total() {
            return package_total;
        }

        public String getPackage_transfer_cost() {
            return package_transfer_cost;
        }

        public String getPackage_transfer_freight() {
            return package_transfer_freight;
        }

        public String getPackage_transport_currency() {
            return package_transport_currency;
        }

        public String getPackage_unique() {
            return package_unique;
        }

        public String getPay_date() {
            return pay_date;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getPayment_log_id() {
            return payment_log_id;
        }

        public String getProduct_currency() {
            return product_currency;
        }

        public String getProduct_currency_rate1() {
            return product_currency_rate1;
        }

        public String getProduct_total() {
            return product_total;
        }

        public String getReceive_status() {
            return receive_status;
        }

        public String getRemark() {
            return remark;
        }

        public String getTest_type() {
            return test_type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeight_kg() {
            return weight_kg;
        }

        /**
         * Setters assign the argument without validation. Null, negative or non-numeric values are
         * stored as given and only fail later, where a caller parses them.
         */
        public void setAddition(String addition) {
            this.addition = addition;
        }

        public void setAdjust_remark(String adjust_remark) {
            this.adjust_remark = adjust_remark;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public void setConfirm_picture(String confirm_picture) {
            this.confirm_picture = confirm_picture;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrency_rate1(String currency_rate1) {
            this.currency_rate1 = currency_rate1;
        }

        public void setCurrency_rate2(String currency_rate2) {
            this.currency_rate2 = currency_rate2;
        }

        public void setCustomer_address_id(int customer_address_id) {
            this.customer_address_id = customer_address_id;
        }

        public void setCustomer_currency(String customer_currency) {
            this.customer_currency = customer_currency;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public void setCustomer_idcard_id(String customer_idcard_id) {
            this.customer_idcard_id = customer_idcard_id;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setDelivery_date(String delivery_date) {
            this.delivery_date = delivery_date;
        }

        public void setDelivery_status(int delivery_status) {
            this.delivery_status = delivery_status;
        }

        public void setExpress_type(String express_type) {
            this.express_type = express_type;
        }

        public void setFreight_id(String freight_id) {
            this.freight_id = freight_id;
        }

        /**
         * Stores the reference as given; the freight object is then shared with whoever passed it
         * in.
         */
        public void setGet_freights(AuditStatusFreightEntity get_freights) {
            this.get_freights = get_freights;
        }

        /**
         * Keeps the caller's list reference; later changes to that list appear in this DataBean.
         */
        public void setGet_package_product(List<GetPackageProductBean> get_package_product) {
            this.get_package_product = get_package_product;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPackage_addfee(String package_addfee) {
            this.package_addfee = package_addfee;
        }

        public void setPackage_addfee_currency(String package_addfee_currency) {
            this.package_addfee_currency = package_addfee_currency;
        }

        public void setPackage_adjust_price(String package_adjust_price) {
            this.package_adjust_price = package_adjust_price;
        }

        public void setPackage_amount(String package_amount) {
            this.package_amount = package_amount;
        }

        public void setPackage_date(String package_date) {
            this.package_date = package_date;
        }

        public void setPackage_exchange(String package_exchange) {
            this.package_exchange = package_exchange;
        }

        public void setPackage_express_no(String package_express_no) {
            this.package_express_no = package_express_no;
        }

        public void setPackage_freight(String package_freight) {
            this.package_freight = package_freight;
        }

        public void setPackage_num(String package_num) {
            this.package_num = package_num;
        }

        public void setPackage_payment(String package_payment) {
            this.package_payment = package_payment;
        }

        public void setPackage_rate_currency(String package_rate_currency) {
            this.package_rate_currency = package_rate_currency;
        }

        public void setPackage_status(String package_status) {
            this.package_status = package_status;
        }

        public void setPackage_storage(String package_storage) {
            this.package_storage = package_storage;
        }

        public void setPackage_storage_currency(String package_storage_currency) {
            this.package_storage_currency = package_storage_currency;
        }

        public void setPackage_tariff(String package_tariff) {
            this.package_tariff = package_tariff;
        }

        public void setPackage_tax(String package_tax) {
            this.package_tax = package_tax;
        }

        public void setPackage_total(String package_total) {
            this.package_total = package_total;
        }

        public void setPackage_transfer_cost(String package_transfer_cost) {
            this.package_transfer_cost = package_transfer_cost;
        }

        public void setPackage_transfer_freight(String package_transfer_freight) {
            this.package_transfer_freight = package_transfer_freight;
        }

        public void setPackage_transport_currency(String package_transport_currency) {
            this.package_transport_currency = package_transport_currency;
        }

        public void setPackage_unique(String package_unique) {
            this.package_unique = package_unique;
        }

        public void setPay_date(String pay_date) {
            this.pay_date = pay_date;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPayment_log_id(int payment_log_id) {
            this.payment_log_id = payment_log_id;
        }

        public void setProduct_currency(String product_currency) {
            this.product_currency = product_currency;
        }

        public void setProduct_currency_rate1(String product_currency_rate1) {
            this.product_currency_rate1 = product_currency_rate1;
        }

        public void setProduct_total(String product_total) {
            this.product_total = product_total;
        }

        public void setReceive_status(String receive_status) {
            this.receive_status = receive_status;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTest_type(String test_type) {
            this.test_type = test_type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeight_kg(String weight_kg) {
            this.weight_kg = weight_kg;
        }

        /**
         * One element of a DataBean's get_package_product array, static nested for the same reason
         * as DataBean. Its amounts are Strings, while its ids, packageX and product_weight are
         * int.
         */
        public static class GetPackageProductBean {

            private String adjust_price;
            private String adjust_remark;
            private String buy_adjust;
            private String confirm_picture;
            private String created_at;
            /**
             * The freight, tax and adjustment values are text, like the package amounts in
             * DataBean, so summing them over items means parsing each one.
             */
            private String cur_freight;
            private String cur_tax;
            private String currency;
            private String currency_rate;
            private String deleted_at;
            private String freight_adjust;
            private String freight_category_id;
            private GetPayProductBean get_pay_product;
            private int id;
            /**
             * package is a reserved word in Java, so the field is named packageX and this
             * annotation binds it to the JSON key "package". Gson uses the annotation ahead of any
             * naming policy; without it the key would not match and packageX would stay 0.
             */
            @SerializedName("package")
            private int packageX;
            /**
             * package_id and packageX are separate int fields filled from separate keys; nothing
             * here checks or syncs them.
             */
            private int package_id;
            /**
             * An int id next to the nested get_pay_product object, which has its own id; no code
             * here keeps the two in step.
             */
            private int pay_product_id;
            private String product_express_no;
            /**
             * An int, unlike DataBean's String weights. A whole JSON value such as 2 or 2.0 reads
             * in as 2, but 2.5 makes the Gson parse fail with an exception.
             */
            private int product_weight;
            private String transport_time;
            private String updated_at;

            public String getAdjust_price() {
                return adjust_price;
            }

            public String getAdjust_remark() {
                return adjust_remark;
            }

            public String getBuy_adjust() {
                return buy_adjust;
            }

            public String getConfirm_picture() {
                return confirm_picture;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCur_freight() {
                return cur_freight;
            }

            public String getCur_tax() {
                return cur_tax;
            }

            public String getCurrency() {
                return currency;
            }

            public String getCurrency_rate() {
                return currency_rate;
            }

            public String getDeleted_at() {
                return deleted_at;
            }

            public String getFreight_adjust() {
                return freight_adjust;
            }

            public String getFreight_category_id() {
                return freight_category_id;
            }

            /**
             * Returns the nested object or null when the key was absent.
             */
            public GetPayProductBean getGet_pay_product() {
                return get_pay_product;
            }

            public int getId() {
                return id;
            }

            public int getPackageX() {
                return packageX;
            }

            public int getPackage_id() {
                return package_id;
            }

            public int getPay_product_id() {
                return pay_product_id;
            }

            public String getProduct_express_no() {
                return product_express_no;
            }

            public int getProduct_weight() {
                return product_weight;
            }

            public String getTransport_time() {
                return transport_time;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setAdjust_price(String adjust_price) {
                this.adjust_price = adjust_price;
            }

            public void setAdjust_remark(String adjust_remark) {
                this.adjust_remark = adjust_remark;
            }

            public void setBuy_adjust(String buy_adjust) {
                this.buy_adjust = buy_adjust;
            }

            public void setConfirm_picture(String confirm_picture) {
                this.confirm_picture = confirm_picture;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCur_freight(String cur_freight) {
                this.cur_freight = cur_freight;
            }

            public void setCur_tax(String cur_tax) {
                this.cur_tax = cur_tax;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setCurrency_rate(String currency_rate) {
                this.currency_rate = currency_rate;
            }

            public void setDeleted_at(String deleted_at) {
                this.deleted_at = deleted_at;
            }

            public void setFreight_adjust(String freight_adjust) {
                this.freight_adjust = freight_adjust;
            }

            public void setFreight_category_id(String freight_category_id) {
                this.freight_category_id = freight_category_id;
            }

            public void setGet_pay_product(GetPayProductBean get_pay_product) {
                this.get_pay_product = get_pay_product;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPackageX(int packageX) {
                this.packageX = packageX;
            }

            public void setPackage_id(int package_id) {
                this.package_id = package_id;
            }

            public void setPay_product_id(int pay_product_id) {
                this.pay_product_id = pay_product_id;
            }

            public void setProduct_express_no(String product_express_no) {
                this.product_express_no = product_express_no;
            }

            public void setProduct_weight(int product_weight) {
                this.product_weight = product_weight;
            }

            public void setTransport_time(String transport_time) {
                this.transport_time = transport_time;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * Deepest level of the tree, one per package item. Callers walking from DataBean to
             * GetPackageProductBean to this bean need a null check at each step, since any of the
             * three links can be absent.
             */
            public static class GetPayProductBean {

                private String body;
                private String buy;
                private String buy_type;
                /**
                 * An int code read as 0 when absent; the class puts no range on it.
                 */
                private int confirm;
                private String created_at;
                private String currency;
                private int customer_id;
                private String deleted_at;
                private String discount_id;
                private String express_type;
                /**
                 * An int here but a String in DataBean, so comparing the two needs a conversion.
                 */
                private int freight_id;
                private String from;
                private int id;
                private int order_id;
                /**
                 * Same mapping as in GetPackageProductBean: this annotation binds the reserved
                 * JSON key "package" to packageX.
                 */
                @SerializedName("package")
                private int packageX;
                /**
                 * price, tax and total are text. With quantity held as an int, a caller
                 * multiplying them must parse price first: quantity 3 and price "2.50" give 7.50
                 * once price is read as a BigDecimal.
                 */
                private String price;
                private String product_date;
                private String product_num;
                private String product_status;
                private int quantity;
                private String remark;
                private String shop_source;
                private String source;
                private String tax;
                private String test_type;
                private String total;
                private String updated_at;

                public String getBody() {
                    return body;
                }

                public String getBuy() {
                    return buy;
                }

                public String getBuy_type() {
                    return buy_type;
                }

                public int getConfirm() {
                    return confirm;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getCurrency() {
                    return currency;
                }

                public int getCustomer_id() {
                    return customer_id;
                }

                public String getDeleted_at() {
                    return deleted_at;
                }

                public String getDiscount_id() {
                    return discount_id;
                }

                public String getExpress_type() {
                    return express_type;
                }

                public int getFreight_id() {
                    return freight_id;
                }

                public String getFrom() {
                    return from;
                }

                public int getId() {
                    return id;
                }

                public int getOrder_id() {
                    return order_id;
                }

                public int getPackageX() {
                    return packageX;
                }

                public String getPrice() {
                    return price;
                }

                public String getProduct_date() {
                    return product_date;
                }

                public String getProduct_num() {
                    return product_num;
                }

                public String getProduct_status() {
                    return product_status;
                }

                public int getQuantity() {
                    return quantity;
                }

                public String getRemark() {
                    return remark;
                }

                public String getShop_source() {
                    return shop_source;
                }

                public String getSource() {
                    return source;
                }

                public String getTax() {
                    return tax;
                }

                public String getTest_type() {
                    return test_type;
                }

                public String getTotal() {
                    return total;
                }

                public String getUpdated_at() {
                    return updated_at;
                }

                /**
                 * Setters assign without checks, so an empty or non-numeric price is kept as it
                 * is.
                 */
                public void setBody(String body) {
                    this.body = body;
                }

                public void setBuy(String buy) {
                    this.buy = buy;
                }

                public void setBuy_type(String buy_type) {
                    this.buy_type = buy_type;
                }

                public void setConfirm(int confirm) {
                    this.confirm = confirm;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setCustomer_id(int customer_id) {
                    this.customer_id = customer_id;
                }

                public void setDeleted_at(String deleted_at) {
                    this.deleted_at = deleted_at;
                }

                public void setDiscount_id(String discount_id) {
                    this.discount_id = discount_id;
                }

                public void setExpress_type(String express_type) {
                    this.express_type = express_type;
                }

                public void setFreight_id(int freight_id) {
                    this.freight_id = freight_id;
                }

                public void setFrom(String from) {
                    this.from = from;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setOrder_id(int order_id) {
                    this.order_id = order_id;
                }

                public void setPackageX(int packageX) {
                    this.packageX = packageX;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setProduct_date(String product_date) {
                    this.product_date = product_date;
                }

                public void setProduct_num(String product_num) {
                    this.product_num = product_num;
                }

                public void setProduct_status(String product_status) {
                    this.product_status = product_status;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setShop_source(String shop_source) {
                    this.shop_source = shop_source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setTax(String tax) {
                    this.tax = tax;
                }

                public void setTest_type(String test_type) {
                    this.test_type = test_type;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public void setUpdated_at(String updated_at) {
                    this.updated_at = updated_at;
                }
            }
        }
    }
}
