/*
 * Turns each team row of a score board into cells for RowListAdapter and highlights the rows whose
 * team id matches either team of the match.
 */
package com.briderel.adapter;

import android.content.Context;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * A score board: rank, team, played, won, drawn, lost, goals and points; the match's two teams
 * are red.
 */
public class ScoreListAdapter extends RowListAdapter<OuYaDataBean> {

    private final String homeTeamId, guestTeamId;

    public ScoreListAdapter(Context context, List<OuYaDataBean> rows, String homeTeamId, String guestTeamId) {
        super(context, rows);
        this.homeTeamId = homeTeamId;
        this.guestTeamId = guestTeamId;
    }

    @Override
    protected String[] cells(OuYaDataBean row) {
        String[] cells = nameAndValues(row.name, row.values);
        // Overwrites the first two cells so the first value comes before the name; row.values
        // needs at least one entry or get(0) throws.
        cells[0] = row.values.get(0);
        cells[1] = row.name;
        return cells;
    }

    @Override
    protected boolean highlighted(int position) {
        String teamId = rows.get(position).teamId;
        // teamId must not be null here, because equals is called on it; a null home or guest id
        // simply never matches.
        return teamId.equals(homeTeamId) || teamId.equals(guestTeamId);
    }
}
