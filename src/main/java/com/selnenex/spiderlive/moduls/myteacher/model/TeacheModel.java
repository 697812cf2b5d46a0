/*
 * Teacher model: turns type into a string and passes it, with mineId and the caller's listener, to
 * the inherited TeacherData request.
 */
package com.selnenex.spiderlive.moduls.myteacher.model;

import android.content.Context;

import com.selnenex.spiderlive.activity.base.model.HttpBaseModel;
import com.selnenex.spiderlive.http.HttpUtils;

public class TeacheModel extends HttpBaseModel {
    public TeacheModel(Context context) {
        super(context);
    }

    public void getTeacherModel(int mineId, int type, HttpUtils.OnLceHttpResultListener listener) {
        TeacherData(String.valueOf(type), mineId, listener);
    }
}
