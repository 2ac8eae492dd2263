package com.cytevo.appbase.base;

/**
 * Base of the repositories over local files (the card databases).
 */
public abstract class FileRepositoryBase {
}
