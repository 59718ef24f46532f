package com.briderel.controller.service;

import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.AnalysisListCallback;
import em.ZqAnalysisListener;

/**
 * One company's odds detail of a football match from the backend, handed to the
 * ZqAnalysisListeners.
 */
public class ZqAnalysisDataService extends BackgroundService {

    private final List<ZqAnalysisListener> listeners = new CopyOnWriteArrayList<ZqAnalysisListener>();

    public void addZqAnalysisListener(ZqAnalysisListener listener) {
        listeners.add(listener);
    }

    public void addAnalysisListCallback(AnalysisListCallback listener) {
        listCallbacks.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
        listCallbacks.remove(listener);
    }

    /**
     * detailType "0" 欧赔, "1" 亚盘, "2" 大小球; the reply reaches onUpdateOddsDetail with dataKey
     * and the company's position.
     */
    public void requestOddsDetail(int position, String dataKey, String lottId, String eventId, String type, String cid, String detailType) {
        send(dataKey, reply -> {
            for (ZqAnalysisListener listener : listeners) {
                listener.onUpdateOddsDetail(JsonUtils.a(reply, ReturnBean.class), dataKey, position);
            }
        }, "oddsDetail", "lottId", lottId, "eventId", eventId, "type", type, "cid", cid, "detailType", detailType);
    }
}
