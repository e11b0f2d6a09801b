// Stand-in for the outside ad SDK's ad check result.
package com.qq.e.comm.plugin.ad.check;

public class AdCheckResult {
}
