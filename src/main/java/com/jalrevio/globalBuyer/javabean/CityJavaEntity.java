/*
 * Three-level place tree: a province name, its cities, and for each city a flat list of area
 * names. Reaching one area takes the province and city indices above it.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * One province of the city.json asset: its cities, each with its areas.
 */
public class CityJavaEntity {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {

        private String name;
        /**
         * Bare strings with no level below them.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
