package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.MoverModel;

import java.util.List;

/**
 * The price movers asked for; getAction() gives the GetMoversAction with their time frame. It keeps
 * the action it answers.
 */
public class OnMoversEvent {

    private ActionBase action;
    private List<MoverModel> movers;

    public OnMoversEvent(ActionBase action, List<MoverModel> movers) {
        this.action = action;
        this.movers = movers;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<MoverModel> getMovers() {
        return movers;
    }
}
