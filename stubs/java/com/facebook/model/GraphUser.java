// Stand-in for com.facebook.model.GraphUser of the Facebook Android SDK (sign-in is not rebuilt
// here): the signed-in user's id and name. Called members only.
package com.facebook.model;

/**
 * Unlike the SDK's GraphUser, extends no GraphObject.
 */
public interface GraphUser {

    String getId();

    String getName();
}
