/*
 * View contract for the teacher screen, whose loaded content is a String.
 */
package com.selnenex.spiderlive.moduls.myteacher.view;

import com.tz.mvp.framework.support.lce.MvpLceView;

public interface TeacheLceView extends MvpLceView<String>{

}
