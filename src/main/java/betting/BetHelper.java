package betting;

import com.briderel.model.JCAgainstDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The bet rules of a 竞彩足球 play for a pass panel: its pass restriction, the picked matches' odds
 * and the bet code of a pass.
 */
public class BetHelper {

    private final String lotNo;
    private final int passRestriction;

    /**
     * passRestriction 0 leaves every pass open; a positive one greys out the mixed passes and the
     * free passes below it, as the panels do.
     */
    public BetHelper(String lotNo, int passRestriction) {
        this.lotNo = lotNo;
        this.passRestriction = passRestriction;
    }

    public int getMaxPassCount() {
        return passRestriction;
    }

    /** The picked odds of each picked match. */
    public List<double[]> getOddsList(List<JCAgainstDataBean> matches) {
        List<double[]> odds = new ArrayList<double[]>();
        for (JCAgainstDataBean match : matches) {
            if (match.selectedStateMap.isEmpty()) {
                continue;
            }
            double[] values = new double[match.selectedStateMap.size()];
            int i = 0;
            for (String value : match.selectedStateMap.values()) {
                values[i++] = Double.parseDouble(value);
            }
            odds.add(values);
        }
        return odds;
    }

    /** The lowest picked odds of each picked match. */
    public List<double[]> getLowOddsList(List<JCAgainstDataBean> matches) {
        List<double[]> odds = new ArrayList<double[]>();
        for (double[] values : getOddsList(matches)) {
            double low = values[0];
            for (double value : values) {
                low = Math.min(low, value);
            }
            odds.add(new double[]{low});
        }
        return odds;
    }

    /**
     * "lotNo|pass|match:options;..." with the pass label "2串1" as "2*1" (单关 as "1*1"), each
     * picked match's options in rising order and a banker's match marked with "#".
     */
    public String getBetCode(String passLabel, List<JCAgainstDataBean> matches) {
        return code(passLabel, matches, false);
    }

    /** The bet code's shape with each picked option's odds in place of the option. */
    public String getOddsCode(String passLabel, List<JCAgainstDataBean> matches) {
        return code(passLabel, matches, true);
    }

    private String code(String passLabel, List<JCAgainstDataBean> matches, boolean odds) {
        StringBuilder code = new StringBuilder(lotNo).append('|');
        code.append(passLabel.contains("串") ? passLabel.replace("串", "*") : "1*1").append('|');
        String separator = "";
        for (JCAgainstDataBean match : matches) {
            if (match.selectedStateMap.isEmpty()) {
                continue;
            }
            code.append(separator).append(match.isDan() ? "#" : "").append(match.getTeamId()).append(':');
            String comma = "";
            for (Map.Entry<Integer, String> option : new TreeMap<Integer, String>(match.selectedStateMap).entrySet()) {
                code.append(comma).append(odds ? option.getValue() : String.valueOf(option.getKey()));
                comma = ",";
            }
            separator = ";";
        }
        return code.toString();
    }
}
