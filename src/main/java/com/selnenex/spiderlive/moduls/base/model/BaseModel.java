/*
 * Base for models that keep the Context given at construction for their subclasses.
 */
package com.selnenex.spiderlive.moduls.base.model;

import android.content.Context;

public class BaseModel {
    protected Context context;

    public BaseModel(Context context) {
        this.context = context;
    }
}
