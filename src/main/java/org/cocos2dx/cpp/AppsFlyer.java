package org.cocos2dx.cpp;

/**
 * The AppsFlyer attribution helper. AppActivity keeps a field of this type, and fnAppsFlyerInit
 * sets nothing up, so the helper has no members.
 */
public class AppsFlyer {
}
