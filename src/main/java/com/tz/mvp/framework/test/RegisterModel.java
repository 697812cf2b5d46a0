package com.tz.mvp.framework.test;

/**
 * Model
 */
public class RegisterModel {
}
