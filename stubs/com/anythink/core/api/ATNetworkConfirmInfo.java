// Stand-in for the AnyThink (TopOn) ad SDK's ATNetworkConfirmInfo, written for this project.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
