/*
 * Models the saved-address list reply: data holds one row per address with contact fields, a
 * default flag and an optional nested ID card. A row and its card are both Serializable, so a
 * whole row, card included, can travel in a Bundle. The only mutator is setDefaultX, which lets a
 * screen flip the flag on its local row.
 */
package com.jalrevio.globalBuyer.javabean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressEntity {

    /**
     * Null when the reply has no data array, because there is no initializer to supply an empty
     * list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable: AddressActivity hands a row to AmendAddressActivity in a Bundle ("dataBean").
     */
    public static class DataBean implements Serializable {

        /**
         * Put as an int extra ("id") and read back with getIntExtra.
         */
        private int id;
        private String fullname;
        private String telephone;
        private String address;
        private String zipcode;
        /**
         * 1 marks the default address, 0 any other. "default" is a Java keyword, hence the
         * annotation.
         */
        @SerializedName("default")
        private int defaultX;
        /**
         * The ID card attached to the address; null when none is.
         */
        private GetCustomerIdcardBean get_customer_idcard;

        public int getId() {
            return id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public GetCustomerIdcardBean getGet_customer_idcard() {
            return get_customer_idcard;
        }

        /**
         * Changes only this in-memory row; nothing in the class sends the new flag anywhere.
         */
        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        /**
         * Must stay Serializable, and so must its field types, or serializing the outer row into a
         * Bundle throws NotSerializableException.
         */
        public static class GetCustomerIdcardBean implements Serializable {

            /**
             * The card's own id, separate from the id of the address row that holds it.
             */
            private int id;
            private String idcard_num;
            /**
             * Paths relative to the shop host; the screens put the host in front.
             */
            private String idcard_front;
            private String idcard_back;

            public int getId() {
                return id;
            }

            public String getIdcard_num() {
                return idcard_num;
            }

            public String getIdcard_front() {
                return idcard_front;
            }

            public String getIdcard_back() {
                return idcard_back;
            }
        }
    }
}
