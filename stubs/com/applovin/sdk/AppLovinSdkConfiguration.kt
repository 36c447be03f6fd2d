// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, which cannot run here without an SDK key and the network): the configuration handed to the init callback.
package com.applovin.sdk

class AppLovinSdkConfiguration
