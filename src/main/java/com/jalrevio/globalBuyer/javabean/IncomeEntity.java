/*
 * Holder filled in code through its setters, one per friend; all three values stay null until set.
 */
package com.jalrevio.globalBuyer.javabean;

/**
 * One friend's profit row on the income screen.
 */
public class IncomeEntity {

    private String avatar;
    private String name;
    /**
     * Kept as text, so the caller formats or parses it.
     */
    private String profit;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getProfit() {
        return profit;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
