// Stand-in for the outside ad SDK's bidding interface.
package com.qq.e.comm.pi;

public interface IBidding {
}
