/*
 * Holds the user's saved invoice details. Rows can be parsed or built in code through the setters,
 * and checked marks the row picked in the dialog. id, created_at, deleted_at and customer_id can
 * be set but have no getters, so callers can read back only name, ubn, email, category, updated_at
 * and checked.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class InvoiceEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Written through setId only; no getter exists.
         */
        private int id;
        private String name;
        private String ubn;
        private String email;
        /**
         * 0 phone/evidence invoice, 1 donated/electronic invoice with UBN.
         */
        private int category;
        private String updated_at;
        private String created_at;
        private String deleted_at;
        private String customer_id;
        /**
         * Not from the server: the row picked in the invoice dialog.
         */
        private boolean checked;

        public String getName() {
            return name;
        }

        public String getUbn() {
            return ubn;
        }

        public String getEmail() {
            return email;
        }

        public int getCategory() {
            return category;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * The setters let a new row be filled before it is sent, with no value checks.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUbn(String ubn) {
            this.ubn = ubn;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
