package com.briderel.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A standings board of a league: its rows (rank, teamId, teamName, played, win, draw, lose, goals, points).
 */
public class JcOuYaBean extends BaseBean {

    private List<JSONObject> result;

    public List<JSONObject> getResult() {
        return result;
    }

    public void setResult(List<JSONObject> result) {
        this.result = result;
    }
}
