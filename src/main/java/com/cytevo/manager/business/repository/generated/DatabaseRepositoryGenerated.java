/*
 * File-backed repository base whose setup hook does nothing here.
 */
package com.cytevo.manager.business.repository.generated;

import com.cytevo.appbase.base.FileRepositoryBase;

public abstract class DatabaseRepositoryGenerated extends FileRepositoryBase {
    
    public void setup() {
    }
}
