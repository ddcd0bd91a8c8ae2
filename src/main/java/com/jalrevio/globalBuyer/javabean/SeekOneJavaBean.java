/*
 * Nests, under an outer class with no fields, a DataBean holding a name and its list of brand sign
 * links. Each link wraps a get_sign object whose only field is an int id, so reaching an id takes
 * getGet_brand_sign().get(i).getGet_sign().getId(), and each step before the id can be null.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class SeekOneJavaBean {

    public static class DataBean {

        private String name;
        private List<GetBrandSignBean> get_brand_sign;

        public String getName() {
            return name;
        }

        public List<GetBrandSignBean> getGet_brand_sign() {
            return get_brand_sign;
        }

        public static class GetBrandSignBean {

            private GetSignBean get_sign;

            public GetSignBean getGet_sign() {
                return get_sign;
            }

            public static class GetSignBean {

                private int id;

                public int getId() {
                    return id;
                }
            }
        }
    }
}
