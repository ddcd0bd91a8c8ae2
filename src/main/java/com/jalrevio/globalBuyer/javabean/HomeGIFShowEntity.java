/*
 * Holds a single picture setting under wotada: a state flag and the picture path.
 */
package com.jalrevio.globalBuyer.javabean;

public class HomeGIFShowEntity {

    private WotadaBean wotada;

    public WotadaBean getWotada() {
        return wotada;
    }

    public static class WotadaBean {

        /**
         * 1 shows the picture.
         */
        private int state;
        private String picPath;

        public int getState() {
            return state;
        }

        public String getPicPath() {
            return picPath;
        }
    }
}
