package params;

/**
 * Parameters the requests share: the action of a third-party (union) user's requests.
 */
public class AnalysisParams {

    public static String unionAction = "unionUser";
}
