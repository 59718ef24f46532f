package listener;

import callback.PoolAmountCallback;

/**
 * The jackpot listener under the name the two-colour-ball screen gives it.
 */
public interface PoolAmountListener extends PoolAmountCallback {
}
