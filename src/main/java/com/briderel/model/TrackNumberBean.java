package com.briderel.model;

/**
 * One issue of a chase plan (智能追号) as its list shows it: batch, multiple, the stake of the issue
 * and of the plan so far, and the profit and rate if it wins. Values may hold HTML colour marks.
 */
public class TrackNumberBean {

    private String lotMulti;
    private String batchCode;
    private String yieldRate;
    private String currentIssueYield;
    private String accumulatedYield;
    private String currentIssueInput;
    private String accumulatedInput;
    /** Whether the user set the multiple in the list. */
    private boolean multiFoce;

    public String getLotMulti() {
        return lotMulti;
    }

    public void setLotMulti(String lotMulti) {
        this.lotMulti = lotMulti;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(String yieldRate) {
        this.yieldRate = yieldRate;
    }

    public String getCurrentIssueYield() {
        return currentIssueYield;
    }

    public void setCurrentIssueYield(String currentIssueYield) {
        this.currentIssueYield = currentIssueYield;
    }

    public String getAccumulatedYield() {
        return accumulatedYield;
    }

    public void setAccumulatedYield(String accumulatedYield) {
        this.accumulatedYield = accumulatedYield;
    }

    public String getCurrentIssueInput() {
        return currentIssueInput;
    }

    public void setCurrentIssueInput(String currentIssueInput) {
        this.currentIssueInput = currentIssueInput;
    }

    public String getAccumulatedInput() {
        return accumulatedInput;
    }

    public void setAccumulatedInput(String accumulatedInput) {
        this.accumulatedInput = accumulatedInput;
    }

    public boolean isMultiFoce() {
        return multiFoce;
    }

    public void setMultiFoce(boolean multiFoce) {
        this.multiFoce = multiFoce;
    }
}
