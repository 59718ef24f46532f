package com.briderel.model;

/**
 * One reply of the backend: errorCode ("0000" on success), message, and result, the reply's
 * data as JSON text.
 */
public class ReturnBean extends BaseBean {

    private String errorCode;
    private String message;
    private String result;
    /** Paged lists: the number of pages. */
    private String totalPage;
    /** Score lists: the rows of the match in play and of the next match to start. */
    private String current;
    private String delay;
    /** Score lists: the lists' leagues, and their days or issues (";"-joined) with the one shown. */
    private String leagues;
    private String date;
    private String defaultIndex;
    private String batchCodeSelect;
    private String batchCode;
    /** NBA play-by-play: the reply's time stamp, and the events added and removed since the one asked. */
    private String ts;
    private String resultAdd;
    private String resultRemove;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** The result under the name the odds detail screen reads. */
    public String getValue() {
        return result;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getLeagues() {
        return leagues;
    }

    public void setLeagues(String leagues) {
        this.leagues = leagues;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(String defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public String getBatchCodeSelect() {
        return batchCodeSelect;
    }

    public void setBatchCodeSelect(String batchCodeSelect) {
        this.batchCodeSelect = batchCodeSelect;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getResultAdd() {
        return resultAdd;
    }

    public void setResultAdd(String resultAdd) {
        this.resultAdd = resultAdd;
    }

    public String getResultRemove() {
        return resultRemove;
    }

    public void setResultRemove(String resultRemove) {
        this.resultRemove = resultRemove;
    }
}
