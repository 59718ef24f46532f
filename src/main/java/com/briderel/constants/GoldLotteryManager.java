package com.briderel.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The gold-coin plays' names by play lottery number.
 */
public class GoldLotteryManager {

    public Map<String, String> lotNoNameMap = new HashMap<String, String>();
}
