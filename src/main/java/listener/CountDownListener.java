package listener;

/**
 * Told of a countdown's ticks: the seconds left (-1 at its end) and the countdown's tag.
 */
public interface CountDownListener {

    void onUpdateDownCountTime(long time, String tag);
}
