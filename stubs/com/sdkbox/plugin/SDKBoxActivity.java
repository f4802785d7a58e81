/*
 * Stand-in for SDKBox's base activity, which is not rebuilt here. Its plug-ins are not part of
 * this project, so it adds nothing to the engine's activity.
 */
package com.sdkbox.plugin;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SDKBoxActivity extends Cocos2dxActivity {
}
