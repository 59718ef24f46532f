package com.briderel.activity.lottery.eurocup;

import com.briderel.model.BaseBean;

/**
 * One choice of a 2016欧洲杯 play (a team for 冠军, a pair for 冠亚军) with its odds, and whether it is picked.
 */
public class EuroCupInfoBean extends BaseBean {

    private String id;
    private String name;
    private String odds;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
