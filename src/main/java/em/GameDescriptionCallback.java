package em;

/**
 * Told by LocalHtmlLoader when a lottery's local play-explain page is loaded.
 */
public interface GameDescriptionCallback {

    void updateLotteryGameDescription(String key, String value);
}
