package com.briderel.activity.usercenter;

/**
 * A second after MoneyDetailActivity sent the deletion: edit mode ends and the first page comes
 * again, without the orders deleted.
 */
class DeleteDelayTask implements Runnable {

    private final MoneyDetailActivity activity;

    DeleteDelayTask(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isInEditMode) {
            activity.exitEditMode();
        }
        activity.pageIndex = 1;
        activity.waitNextPage = false;
        activity.requestOrderPage();
    }
}
