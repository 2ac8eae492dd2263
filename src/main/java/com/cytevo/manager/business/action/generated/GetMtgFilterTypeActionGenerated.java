package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * The action carries no payload; its type alone is the request.
 */
public abstract class GetMtgFilterTypeActionGenerated extends ActionBase {

    public GetMtgFilterTypeActionGenerated() {
    }
}
