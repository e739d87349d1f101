// Stand-in for the AnyThink (TopOn) ad SDK's ATAdInfo (facts of a shown ad; none are shown here), written for this project.
package com.anythink.core.api;

public class ATAdInfo {
}
