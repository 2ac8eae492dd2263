package com.cytevo.appbase.base;

/**
 * Base of every action a screen posts on the bus for a manager to handle. The events a manager
 * answers with keep the action that caused them.
 */
public abstract class ActionBase {
}
