package com.briderel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The backend's reply with the companies' odds of a basketball match.
 */
public class LqOuOddsBean extends BaseBean {

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        public ArrayList<LqOuOddsDetailBean> oddsSimple;

        public ArrayList<LqOuOddsDetailBean> getOddsSimple() {
            return oddsSimple;
        }
    }
}
