/*
 * Abstract IUpdater base that holds the ICheckUpdate given to its constructor and exposes it
 * through getCheckUpdate.
 */
package com.galvafen.sdk.utils.update;

/**
 * UpdateSetting
 * Upgrade settings
 */
public abstract class UpdateSetting implements IUpdater {

	private ICheckUpdate checkUpdate;

	public UpdateSetting(ICheckUpdate checkUpdateObj){
		this.checkUpdate = checkUpdateObj;
	}

	public ICheckUpdate getCheckUpdate() {
		return checkUpdate;
	}
}
