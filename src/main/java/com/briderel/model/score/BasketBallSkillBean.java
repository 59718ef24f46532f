/*
 * Holds each team's player statistic lines as two lists of the nested Player type, home first and
 * then guest. Each list is null until set.
 */
package com.briderel.model.score;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * A basketball match's players' statistics, each team's players in turn.
 */
public class BasketBallSkillBean extends BaseBean {

    /** One player's line: points, rebounds and assists. */
    public static class Player {
        /**
         * Statistics are kept as text, so totals or rankings across players need parsing in the
         * caller.
         */
        private String name;
        private String points;
        private String rebounds;
        private String assists;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getRebounds() {
            return rebounds;
        }

        public void setRebounds(String rebounds) {
            this.rebounds = rebounds;
        }

        public String getAssists() {
            return assists;
        }

        public void setAssists(String assists) {
            this.assists = assists;
        }
    }

    /**
     * The home and guest lists are independent and may differ in length; nothing links a home
     * player to a guest one.
     */
    private List<Player> home;
    private List<Player> guest;

    public List<Player> getHome() {
        return home;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getHome.
     */
    public void setHome(List<Player> home) {
        this.home = home;
    }

    public List<Player> getGuest() {
        return guest;
    }

    public void setGuest(List<Player> guest) {
        this.guest = guest;
    }
}
