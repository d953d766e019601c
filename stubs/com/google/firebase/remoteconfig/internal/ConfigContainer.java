/* Stand-in for Firebase Remote Config's ConfigContainer (a fetched set of values), see FirebaseRemoteConfig: it holds no configuration. */
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
