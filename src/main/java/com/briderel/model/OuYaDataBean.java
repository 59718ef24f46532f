package com.briderel.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of an analysis table. A company's odds: cid, type (the kind of odds), name, the first
 * and the current odds ([home, draw or line, away]) and the Kelly indexes. A score board's team:
 * teamId, name and values (rank, played, won, drawn, lost, goals, points). A row of an odds
 * history: the time as name and the odds as now; of its changes: the time and values.
 */
public class OuYaDataBean implements Serializable {

    public String cid, type, name, teamId;
    public List<String> first, now, kelly, values;
}
