package com.briderel.model;

/**
 * A lottery in the user's expert record (战绩): its name and number.
 */
public class PersonExpertValueBean extends BaseBean {

    private String lotname;
    private String lotno;

    public String getLotname() {
        return lotname;
    }

    public void setLotname(String lotname) {
        this.lotname = lotname;
    }

    public String getLotno() {
        return lotno;
    }

    public void setLotno(String lotno) {
        this.lotno = lotno;
    }
}
