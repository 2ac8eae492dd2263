package com.cytevo.appbase.eventbus.action;

import com.cytevo.appbase.base.ActionBase;

/**
 * Posted once at start; each registered manager handles it in onEventAsync(InitializeAction).
 */
public class InitializeAction extends ActionBase {
}
