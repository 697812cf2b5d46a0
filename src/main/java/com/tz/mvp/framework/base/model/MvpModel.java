package com.tz.mvp.framework.base.model;

/**
 * Model
 * 暂无其他特别用途,MVP理论并未大规范
 */
public interface MvpModel {

}
