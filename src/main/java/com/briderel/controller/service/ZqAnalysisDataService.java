package com.briderel.controller.service;

import callback.AnalysisListCallback;
import em.ZqAnalysisListener;

/**
 * One company's odds detail of a football match from the backend, handed to the
 * ZqAnalysisListeners.
 */
public class ZqAnalysisDataService extends QmcService<ZqAnalysisListener> {

    public void addZqAnalysisListener(ZqAnalysisListener listener) {
        addListener(listener);
    }

    public void addAnalysisListCallback(AnalysisListCallback listener) {
        addErrorListener(listener);
    }

    /** Forgets the listener, and the same object as an error listener. */
    @Override
    public void removeListener(ZqAnalysisListener listener) {
        super.removeListener(listener);
        errorListeners.remove(listener);
    }

    /**
     * detailType "0" 欧赔, "1" 亚盘, "2" 大小球; the reply reaches onUpdateOddsDetail with dataKey
     * and the company's position.
     */
    public void requestOddsDetail(int position, String dataKey, String lottId, String eventId, String type, String cid, String detailType) {
        send(dataKey, (listener, reply, tag) -> listener.onUpdateOddsDetail(reply, tag, position),
                "oddsDetail", "lottId", lottId, "eventId", eventId, "type", type, "cid", cid, "detailType", detailType);
    }
}
