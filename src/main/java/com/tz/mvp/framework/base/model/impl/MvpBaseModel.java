package com.tz.mvp.framework.base.model.impl;

import com.tz.mvp.framework.base.model.MvpModel;

/**
 * 抽象类 BaseModel
 */
public abstract class MvpBaseModel implements MvpModel {
}
