/*
 * Wraps one list of strings; setList stores the given reference, so later changes to that list
 * show through getList.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class SearchHistoricalEntity {

    private List<String> historicalList;
    public List<String> getList() {
        return historicalList;
    }

    public void setList(List<String> list) {
        this.historicalList = list;
    }
}
