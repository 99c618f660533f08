/*
 * Holds an agent's VIP money as a float and VIP count as an int, behind unchecked getters and
 * setters.
 */
package com.nordalor.dsedu.data;

public class AgentInfoItem {
    private float moneyVip;
    private int numVip;

    public float getMoneyVip() {
        return moneyVip;
    }

    public void setMoneyVip(float moneyVip) {
        this.moneyVip = moneyVip;
    }

    public int getNumVip() {
        return numVip;
    }

    public void setNumVip(int numVip) {
        this.numVip = numVip;
    }
}
