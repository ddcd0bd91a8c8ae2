/*
 * Holds, under data, the ID card records tied to customer addresses: the address id, front and
 * back values and the card number. customer_address_id links a record to its address and reads 0
 * when missing; the card number stays text so leading zeros and letters survive.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class UploadIDCardEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int customer_address_id;
        private String idcard_front;
        private String idcard_back;
        private String idcard_num;

        public int getCustomer_address_id() {
            return customer_address_id;
        }

        public String getIdcard_front() {
            return idcard_front;
        }

        public String getIdcard_back() {
            return idcard_back;
        }

        public String getIdcard_num() {
            return idcard_num;
        }
    }
}
