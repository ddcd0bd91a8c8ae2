/*
 * Holds the wallet under data: currency, balance text, a sign value and three logs of wallet
 * changes. All three logs share the WalletLogBean shape, each entry with its source, status, type,
 * amount, balance after and time, plus a body object holding a pay number. Amounts are text
 * throughout, so any sum or comparison needs parsing first.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class WalletEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String currency;
        private String walletAmount;
        private String sign;
        /**
         * Each of the three lists is null until filled, so check before looping.
         */
        private List<WalletLogBean> walletLog;
        private List<WalletLogBean> expensesLog;
        private List<WalletLogBean> incomeLog;

        public String getCurrency() {
            return currency;
        }

        public String getWalletAmount() {
            return walletAmount;
        }

        public String getSign() {
            return sign;
        }

        public List<WalletLogBean> getWalletLog() {
            return walletLog;
        }

        public List<WalletLogBean> getExpensesLog() {
            return expensesLog;
        }

        public List<WalletLogBean> getIncomeLog() {
            return incomeLog;
        }

        /**
         * The only setter, so sign is the one field that code can replace after parsing.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }

        public static class WalletLogBean {

            private String source;
            private String status;
            private String type;
            /**
             * amount and after_amount are text; as strings "9.00" sorts after "10.00", so compare
             * them only after parsing.
             */
            private String amount;
            private String after_amount;
            private String change_time;
            /**
             * A nested object here, unlike the JSON text bodies of product beans, so payNum is
             * read directly.
             */
            private BodyBean body;

            public String getSource() {
                return source;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getAmount() {
                return amount;
            }

            public String getAfter_amount() {
                return after_amount;
            }

            public String getChange_time() {
                return change_time;
            }

            public BodyBean getBody() {
                return body;
            }

            public static class BodyBean {

                private String payNum;

                public String getPayNum() {
                    return payNum;
                }
            }
        }
    }
}
