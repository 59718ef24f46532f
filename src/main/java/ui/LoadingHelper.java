package ui;

/**
 * A screen's loading state (declared by the live score list, which keeps none yet).
 */
public class LoadingHelper {
}
