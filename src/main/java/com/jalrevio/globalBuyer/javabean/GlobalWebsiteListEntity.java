/*
 * Declares only the row type, a name and a picture; the outer class itself has no list field and
 * carries no data.
 */
package com.jalrevio.globalBuyer.javabean;

public class GlobalWebsiteListEntity {

    public static class DataBean {

        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
